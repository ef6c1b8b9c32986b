/*
 * Builds the pull-to-refresh order screen. PullRefreshLceWidget receives the LoadableState read
 * from orderState, two callback objects bound to component, a full-size modifier and a content
 * lambda that draws the loaded order through OrderDetailsContentLambda. All three k0_2 holders are
 * read when the lambdas run, not captured as values.
 */
package app.order.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.banner2.PullRefreshLceWidget
import app.orders.OrderDetails
import app.ui.utils.LoadableState
import catalog.CallbackReference
import catalog.DispatchClickRef
import composelambdas.ComposableLambdas

class OrderDetailsScaffoldLambda(
    private val component: OrderDetailActions,
    private val orderState: k0_2<*>,
    private val isPaymentPending: k0_2<*>,
    private val isRetryVisible: k0_2<*>
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Redraws unless p2 and 11 equals 2 while the composer is skipping; for example p2 = 2 can
        // skip, while p2 = 0 always redraws.
        if (p2 and 11 != 2 || !p1.skipping) {
            val modifier = Modifier.fillMaxSize()
            // A null value in orderState passes the nullable cast and reaches the widget as null.
            val content = orderState.value as LoadableState<OrderDetails>?
            val onRefresh = CallbackReference(2, component)
            PullRefreshLceWidget(
                content,
                DispatchClickRef(3, component),
                onRefresh,
                modifier,
                false,
                null,
                ComposableLambdas.internalComposable(
                    -1712312914,
                    p1,
                    OrderDetailsContentLambda(
                        component = component,
                        isPaymentPending = isPaymentPending,
                        isRetryVisible = isRetryVisible
                    )
                ),
                p1,
                1572872,
                48
            )
        } else {
            // Skipping leaves the widget and its content lambda as they were last drawn.
            p1.skipToGroupEnd()
        }
    }
}
