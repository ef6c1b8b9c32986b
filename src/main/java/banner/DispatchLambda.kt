/*
 * Turns one Function1 into three actions by kind: 0 reads the target list at the given index and
 * returns null, 1 calls a Boolean callback with true, and any other kind calls a no-argument
 * callback.
 */
package banner

class DispatchLambda(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (value as Number).toInt()
                (target as ArrayList<*>)[index]
                return null
            }
            1 -> {
                value as String
                val block = target as (Boolean) -> Unit
                block.invoke(true)
                return Unit
            }
            else -> {
                value as Boolean
                val block = target as () -> Unit
                block()
                return Unit
            }
        }
    }
}
