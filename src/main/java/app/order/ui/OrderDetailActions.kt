package app.order.ui

import app.orders.OrderDetails
import app.orders.OrderId
import app.ui.DialogControl
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import li.i0_2
import order_placement.OrderPaymentLinkDetails

/**
 * Contract between the order detail screen and its presenter: flows expose state, and the on*
 * methods report user actions.
 */
interface OrderDetailActions {
    val eventFlow: DialogControl<Unit, Unit>
    val loadingFlow: i0_2<Boolean>
    val orderSummaryFlow: i0_2<Boolean>
    val errorsFlow: StateFlow<LoadableState<OrderDetails>>
    val contactsFlow: i0_2<Boolean>
    val cartFlow: i0_2<Boolean>
    val productsFlow: i0_2<Boolean>
    fun onChangePaymentClickDialog()
    fun onRefresh()
    fun onCloseAction()
    fun onBackClick()
    fun onRepeatOrder()
    fun onOpenProductsInOrderClick(orderId: OrderId)
    fun onContactsClick()
    fun onProductsClick()


    /**
     * One-off screen events; the payment event carries the link details needed to start payment.
     */
    sealed interface Event {
        data class PaymentRequested(
            val orderId: OrderId,
            val orderPaymentLinkDetails: OrderPaymentLinkDetails
        ) : Event

        data object OnContactsRequested : Event
        data object ProductsAddedToCart : Event
        data class ProductsDetailRequested(val orderId: OrderId, val isOfflineOrder: Boolean)
            : Event
    }
}
