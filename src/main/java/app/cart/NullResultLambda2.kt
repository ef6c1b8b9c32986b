/*
 * Singleton one-argument function that ignores its input and returns null.
 */
package app.cart

object NullResultLambda2 : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
