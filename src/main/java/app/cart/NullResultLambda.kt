/*
 * Function object that ignores its argument and always returns null.
 */
package app.cart

object NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return null
    }
}
