/*
 * Fills a lazy row with one entry per slot in items. It passes a key factory built around
 * NullKeyFunction and a single CategoryItemContent that every position shares, with the index
 * choosing which slot is drawn.
 */
package app.ui.form

import app.productsearch.ItemKeyLambda
import cart.Cart
import lambdas.ComposableLambda
import androidx.compose.foundation.lazy.LazyListScope
import order_placement.CourierDeliverySlot

class CategoryRowContent(
    val items: List<CourierDeliverySlot>,
    val count: Int,
    val category: CourierDeliverySlot,
    val filters: List<Cart.Product>,
    val onSelect: Function1<CourierDeliverySlot?, Unit?>
) : Function1<LazyListScope, Unit?> {

    override fun invoke(row: LazyListScope) {
        val slots = items
        val size = slots.size
        val keyFactory = ItemKeyLambda(NullKeyFunction, slots, 7)
        val itemContent = CategoryItemContent(slots, count, category, filters, onSelect)
        row.items(size, null, keyFactory, ComposableLambda(-632812321, itemContent, true))
    }
}
