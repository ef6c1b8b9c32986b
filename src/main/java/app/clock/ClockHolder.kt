/*
 * clock is one shared reference, and calling clock() returns epoch milliseconds from
 * System.currentTimeMillis.
 */
package app.clock

object ClockHolder {
    val clock = ClockFunction.clockFunction

    // Callable reference to System.currentTimeMillis
    class ClockFunction: kotlin.jvm.internal.FunctionReferenceImpl, Function0<Any?> {

        constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int)
                : super(arity, owner, name, signature, flags)

        /**
         * The return type narrows Function0's Any? to Long, so callers of this class get a Long
         * without a cast.
         */
        override fun invoke(): Long {
            return System.currentTimeMillis()
        }

        companion object {

            /**
             * The descriptor currentTimeMillis()J names a method with no arguments that returns
             * long, which matches arity 0.
             */
            val clockFunction = ClockFunction(
                arity = 0,
                owner = System::class.java,
                name = "currentTimeMillis",
                signature = "currentTimeMillis()J",
                flags = 0
            )
        }
    }
}
