/*
 * Builds the order screen's action area as a composable lambda. It collects three boolean flows
 * from presenter, reads the order and the flag from the two k0_2 holders, and passes the results
 * and three presenter callbacks to PaymentActions. Nothing is drawn while the order data is null.
 */
package app.order.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.k0_2
import app.orders.OrderDetails
import app.orders.OrderItemStatus
import app.orders.OrderStatus
import app.ui.utils.LoadableState

internal fun ContentLambda(
    presenter: OrderDetailActions,
    orderState: k0_2<LoadableState<OrderDetails>>,
    flagState: k0_2<Boolean>,
): @Composable () -> Unit = {
    val cartState: State<Boolean> = presenter.cartFlow.collectAsState()
    val productsAvailabilityState: State<Boolean> = presenter.productsFlow.collectAsState()
    val isLoadingState: State<Boolean> = presenter.loadingFlow.collectAsState()

    val order = orderState.value.data
    if (order != null) {
        val isRefreshing = flagState.value
        val status: OrderItemStatus = order.paymentDetails.payment
        var isRepeatable = false
        // isRepeatable turns true only if the flag is set, payment is not Pending and the status
        // qualifies. Because && binds tighter than ||, isRepeatable is checked only for
        // OnAssemblyStatus. For example, flag true, payment not Pending and OnAssemblyStatus with
        // isRepeatable false leaves it false, so PaymentActions shows its single button.
        if (isRefreshing && status !is OrderItemStatus.Pending) {
            val orderStatus = order.status
            if (orderStatus is OrderStatus.CreatedStatus ||
                orderStatus is OrderStatus.OnAssemblyStatus && orderStatus.isRepeatable ||
                orderStatus is OrderStatus.UnknownStatus
            ) {
                isRepeatable = true
            }
        }
        val state: Boolean = productsAvailabilityState.value
        val isCartNotEmpty: Boolean = cartState.value
        val isLoading: Boolean = isLoadingState.value


        // Arguments are positional: each button is enabled while its own job (cancel, payment
        // link, repeat) is not running. The second button shows unless payment is Unavailable.
        PaymentActions(
            !state, !isCartNotEmpty, !isLoading,
            isRepeatable, status !is OrderItemStatus.Unavailable,
            presenter::onProductsClick, presenter::onContactsClick,
            presenter::onRepeatOrder,
        )
    }
}
