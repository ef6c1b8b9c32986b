/*
 * Renders one delivery slot in a horizontal lazy list. The item lambda looks up the slot at the
 * given index and totals the amounts of its products that the filter list marks as picked. It then
 * builds a time range, a price label and a plural count label. These go, with two selection flags,
 * to FormComponents.showToggleRow, and a tap dispatches the slot to onSelect.
 */
package app.ui.form

import androidx.compose.runtime.shouldExecute
import androidx.compose.runtime.Composer
import app.functions.Function4
import app.ui.DispatchingAction
import resources.StringResources
import cart.Cart
import com.valnodor.mobileapp.R
import androidx.compose.foundation.lazy.LazyItemScope
import catalog2.Money
import order_placement.CourierDeliverySlot

class CategoryItemContent(
    val items: List<CourierDeliverySlot>,
    val count: Int,
    val category: CourierDeliverySlot,
    val filters: List<Cart.Product>,
    val onSelect: Function1<CourierDeliverySlot?, Unit?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit?> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        compose: Composer,
        changes: Int
    ) {
        var current = changes
        // Each probe runs only when the caller left those bits at zero: a changed scope adds 4 and
        // an unchanged one adds 2, while index adds 32 or 16 in the same way.
        if ((changes and 6) == 0) {
            current = current or (if (compose.changed(scope)) 4 else 2)
        }
        if ((changes and 48) == 0) {
            current = current or (if (compose.changed(index)) 32 else 16)
        }
        // Skipping needs current and 147 to equal 146. For example, changes of 128 with both
        // probes unchanged gives 128|2|16 = 146, so skipToGroupEnd runs instead.
        if (compose.shouldExecute(current and 1, (current and 147) != 146)) {
            val option = items.get(index)
            // This group opens here and closes after showToggleRow, and the nested group around
            // the price label must also stay balanced inside it.
            compose.startReplaceGroup(1712604609)

            var selectedLabels = 0
            // A product counts only if filters has an entry with the same productId and a nonzero
            // amount. For amounts 2 and 3 where only the first is matched, the total is 2.
            for (product in option.availableProductsAndGifts) {
                val amount = if (filters.any { it.productId == product.productId && it.amount != 0 }) {
                    product.amount
                } else {
                    0
                }
                selectedLabels += amount
            }

            val timeLabel = "${option.deliveryIntervalFrom}-${option.deliveryIntervalTo}"
            val balance = option
            compose.startReplaceGroup(193811097)
            // A price equal to Money.ZERO shows the string resource instead of a number.
            val minQuantity: Any = if (balance.price == Money.ZERO) {
                StringResources.stringResource(R.string.toolbar_title_memberships_free, compose)
            } else {
                balance.price.toString()
            }

            compose.endReplaceGroup()
            val spentAmount = minQuantity
            val nickname = StringResources.pluralStringResource(
                R.plurals.delivery_interval_amount_label,
                count,
                arrayOf(Integer.valueOf(selectedLabels), Integer.valueOf(count)),
                compose
            )
            // selected is true only for counts above one, while partner marks the slot that equals
            // category.
            val selected = count > 1
            val partner = category == option

            FormComponents.showToggleRow(
                timeLabel,
                spentAmount.toString(),
                nickname.toString(),
                selected,
                partner,
                false,
                false,
                DispatchingAction(onSelect, 4, option),
                compose, 0, 96
            )
            compose.endReplaceGroup()
        } else {
            compose.skipToGroupEnd()
        }
    }
}
