/*
 * Re-runs FormComponents.showItemList with the arguments it was built with. The changes parameter
 * is ignored; instead the stored changedFlags, with the lowest bit forced on, go through
 * updateChangedFlags first.
 */
package app.ui.form

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import cart.Cart
import kotlinx.datetime.LocalDate
import flags.ChangedFlagsKt
import order_placement.CourierDeliverySlot

class FilterBarContent(
    val modifier: Modifier,
    val selectedDate: LocalDate,
    val category: CourierDeliverySlot,
    val filters: List<Cart.Product>,
    val sections: LinkedHashMap<*, *>,
    val onDateSelected: Function1<LocalDate?, Unit?>,
    val onItemSelected: Function1<CourierDeliverySlot?, Unit?>,
    val changedFlags: Int
) : Function2<Composer, Int, Unit?> {

    override fun invoke(
        compose: Composer,
        changes: Int
    ) {
        // A changedFlags of 0 becomes 1, and 6 becomes 7, before updateChangedFlags sees it.
        val changed1 = ChangedFlagsKt.updateChangedFlags(changedFlags or 1)
        FormComponents.showItemList(
            modifier, selectedDate, category,
            filters, sections, onDateSelected, onItemSelected,
            compose, changed1
        )
    }
}
