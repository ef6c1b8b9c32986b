/*
 * Replays an OrderItemRow call with the captured arguments each time it is invoked, passing p1 on
 * as the Composer.
 */
package app.order.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.orders.OrderDetails
import recompose.updateChangedFlags

class OrderDetailsRowLambda(
    private val orderDetails: OrderDetails,
    private val isCancelable: Boolean,
    private val isEnabled: Boolean,
    private val modifier: Modifier,
    private val changedFlags: Int) : Function2<Composer?, Int, Unit> {
    /**
     * p1 must not be null: the cast to Composer throws otherwise.
     */
    override fun invoke(p1: Composer?, p2: Int) {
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
