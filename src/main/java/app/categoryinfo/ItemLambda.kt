/*
 * One-argument function whose behaviour and argument types depend on kindVariant; both stored
 * values are cast afresh on each call.
 */
package app.categoryinfo

import app.catalog.BrandLabelLambda
import androidx.compose.runtime.MutableState
import app.cart.NullLambda

class ItemLambda(
    val productsVariant: Any,
    val kindVariant: Int,
    val filterTextStateVariant: Any
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kinds 0 and the default look up the indexed list item, cast their target and return
        // null; an index outside the list throws IndexOutOfBoundsException.
        when(kindVariant) {
            0 -> {
                val index = (p1 as Number).toInt()
                val product = (filterTextStateVariant as List<*>)[index]
                val contentTypeFunction = productsVariant as NullFunction1
                return null
            }
            1 -> {
                // The state is written before the callback runs, so the callback and any state
                // reader see the same value.
                val textLayoutState = p1 as M0.J_2
                (productsVariant as MutableState<M0.J_2>).value = textLayoutState
                (filterTextStateVariant as (M0.J_2) -> Any?).invoke(textLayoutState)
                return Unit
            }
            2 -> {
                val index = (p1 as Number).toInt()
                val item = (filterTextStateVariant as List<*>)[index]
                // Kind 2 returns the result of BrandLabelLambda applied to the indexed item, for
                // example list[3] when the argument is 3.
                return (productsVariant as BrandLabelLambda).invoke(item)
            }
            else -> {
                val index = (p1 as Number).toInt()
                val category = (filterTextStateVariant as List<*>)[index]
                val notificationIcon = productsVariant as NullLambda
                return null
            }
        }
    }
}
