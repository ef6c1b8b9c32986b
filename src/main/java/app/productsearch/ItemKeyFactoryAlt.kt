package app.productsearch

/**
 * Second grid item span lambda: wraps the span value taken from the item scope.
 */
object ItemKeyFactoryAlt : Function1<B.y_2, B.c_2> {
    override operator fun invoke(p1: B.y_2): B.c_2 {
        // A new B.c_2 is built on each call, and nothing is cached.
        val itemKey = B.c_2(C9.p_2.e(p1, "\$this\$item"))
        return itemKey
    }
}
