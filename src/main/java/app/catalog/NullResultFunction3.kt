package app.catalog

/** Function that always returns null. */
class NullResultFunction3 : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = null

    companion object {
        /**
         * The function is stateless, so one shared instance serves every caller.
         */
        val instance = NullResultFunction3()
    }
}
