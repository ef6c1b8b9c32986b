/*
 * Returns null for every argument, whatever its type or value.
 */
package app.cart

object NullResultLambda3: kotlin.Function1<Any?, Any?> {
    override fun invoke(item: Any?) = null

}
