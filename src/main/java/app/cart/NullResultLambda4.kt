/*
 * Function object that ignores its argument and always returns null.
 */
package app.cart

object NullResultLambda4 : (Any?) -> Any? {
    override fun invoke(it: Any?) = null
}
