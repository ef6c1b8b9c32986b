/*
 * Replays an OrderItemRow call with the captured arguments each time it is invoked, casting p1 to
 * the Composer it draws with.
 */
package app.order.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.orders.OrderDetails
import recompose.updateChangedFlags

class OrderDetailsButtonLambda(
    private val orderDetails: OrderDetails,
    private val isCancelable: Boolean,
    private val isEnabled: Boolean,
    private val modifier: Modifier,
    private val changedFlags: Int) : Function2<Any?, Int, Unit> {
    override fun invoke(p1: Any?, p2: Int) {
        // p2 is ignored; the stored flags get their lowest bit set and pass through
        // updateChangedFlags.
        val changedFlags = updateChangedFlags(changedFlags or 1)
        OrderItemRow(
         orderDetails,
         isCancelable,
         isEnabled,
         modifier,
         p1 as Composer, changedFlags)
    }
}
