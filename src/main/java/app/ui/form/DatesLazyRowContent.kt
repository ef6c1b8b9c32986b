/*
 * Builds the date row by walking dateGroups in the map's insertion order. For each date it picks
 * the slot with the largest summed amount and totals that slot's products that categories marks as
 * picked. It then adds one DateItemContent item showing the date, that total and the group's
 * slots.
 */
package app.ui.form

import android.content.Context
import cart.Cart
import kotlinx.datetime.LocalDate
import lambdas.ComposableLambda
import androidx.compose.foundation.lazy.LazyListScope
import order_placement.CourierDeliverySlot

class DatesLazyRowContent(
    val dateGroups: LinkedHashMap<*, *>,
    val categories: List<Cart.Product>,
    val context: Context,
    val count: Int,
    val selectedDate: LocalDate,
    val onDateSelected: Function1<LocalDate?, Unit?>,
    val onItemSelected: Function1<CourierDeliverySlot?, Unit>
) : Function1<LazyListScope, Unit?> {

    override fun invoke(row: LazyListScope) {
        val entries = dateGroups.entries.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            // Keys must be LocalDate and values must be lists of slots, or a ClassCastException is
            // thrown. Each list must be non-empty, because maxBy throws on an empty one.
            val key = entry.key as LocalDate
            @Suppress("UNCHECKED_CAST")
            val items = entry.value as List<CourierDeliverySlot>
            // Slot with the largest total amount; on ties the first one is kept
            val highestPriority = items.maxBy { slot -> slot.availableProductsAndGifts.sumOf { it.amount } }
            // Only products that have a matching productId with a nonzero amount in categories
            // count. If the chosen slot holds amounts 4 and 1 and only the 1 matches, the total is
            // 1.
            var allocationRatio = 0
            for (product in highestPriority.availableProductsAndGifts) {
                val amountSelected = if (categories.any { it.productId == product.productId && it.amount != 0 }) {
                    product.amount
                } else {
                    0
                }
                allocationRatio += amountSelected
            }

            val userCount = count
            val onFilterClick = selectedDate
            val ctx = context
            val onPartnerChange = onDateSelected
            val onPartnerAmountChange = onItemSelected
            val itemLambda = DateItemContent(
                key,
                ctx,
                userCount,
                allocationRatio,
                onFilterClick,
                items,
                onPartnerChange,
                onPartnerAmountChange
            )
            row.item(content = ComposableLambda(611550886, itemLambda, true))
        }
    }
}
