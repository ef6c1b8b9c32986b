package app.productsearch

/**
 * A lambda that always returns null.
 */
object NullProvider : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // Returns null for any input, including null.
        return null
    }
}
