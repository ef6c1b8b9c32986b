package app.categoryinfo

/**
 * Function that always returns null
 */
object NullFunction1 : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every input maps to null.
     */
    override fun invoke(p1: Any?): Any? = null
}
