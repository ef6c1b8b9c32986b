/*
 * Draws OrderDetailsScreen for a loaded order, reading both k0_2 holders on every call and binding
 * component into two callback objects; when the flags show orderDetails unchanged and the composer
 * allows skipping, it skips instead.
 */
package app.order.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.functions.Function4
import app.orders.OrderDetails
import catalog.DispatchLoadNextRef

class OrderDetailsContentLambda(
    private val component: OrderDetailActions,
    private val isPaymentPending: k0_2<*>,
    private val isRetryVisible: k0_2<*>
) : Function4<OrderDetails, Boolean, Composer, Int, Unit> {

    override fun invoke(
        orderDetails: OrderDetails,
        isLoading: Boolean,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // composer.changed is consulted only when changed and 14 is zero, adding 4 if orderDetails
        // differs and 2 if not.
        if (changed and 14 == 0) {
            dirty = dirty or if (composer.changed(orderDetails)) 4 else 2
        }
        // Example: changed = 130 skips the check and, since 130 and 651 is 130, skips if possible;
        // changed = 0 with an unchanged order gives dirty = 2, which redraws.
        if (dirty and 651 == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // With dirty = 4 the last argument is 256 or 518 = 774; with dirty = 2 it is 646.
            OrderDetailsScreen(
                Modifier.fillMaxSize(),
                isPaymentPending.value as Boolean?,
                orderDetails,
                isRetryVisible.value as Boolean?,
                DispatchLoadNextRef(1, component),
                ClickHandler(0, component),
                composer,
                dirty shl 6 and 896 or 518
            )
        }
    }
}
