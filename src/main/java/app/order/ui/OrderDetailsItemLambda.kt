/*
 * Replays an OrderDetailsSection call with the captured modifier, order, loading flag and onBack
 * action each time it is invoked, casting p1 to Composer.
 */
package app.order.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.orders.OrderDetails
import app.review.DispatchActionLambda
import recompose.updateChangedFlags

class OrderDetailsItemLambda(
    private val modifier: Modifier,
    private val orderDetails: OrderDetails,
    private val isLoading: Boolean,
    private val onBack: DispatchActionLambda,
    private val changedFlags: Int) : Function2<Any?, Int, Unit> {
    override fun invoke(p1: Any?, p2: Int) {
        // p2 is ignored; the stored flags get their lowest bit set and pass through
        // updateChangedFlags.
        val changedFlags = updateChangedFlags(changedFlags or 1)
        OrderDetailsSection(
         modifier,
         orderDetails,
         isLoading,
         onBack,
         p1 as Composer, changedFlags)
    }
}
