/*
 * Contract the order details UI uses to read presenter state and report user actions.
 * ContentLambda collects cartFlow, productsFlow and loadingFlow and binds onProductsClick,
 * onContactsClick and onRepeatOrder to the PaymentActions buttons.
 */
package app.order.ui

import app.orders.OrderDetails
import app.orders.OrderId
import app.ui.DialogControl
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import order_placement.OrderPaymentLinkDetails

interface OrderDetailActions {
    val eventFlow: DialogControl<Unit, Unit>
    val loadingFlow: StateFlow<Boolean>
    val orderSummaryFlow: StateFlow<Boolean>
    val errorsFlow: StateFlow<LoadableState<OrderDetails>>
    val contactsFlow: StateFlow<Boolean>
    val cartFlow: StateFlow<Boolean>
    val productsFlow: StateFlow<Boolean>
    fun onChangePaymentClickDialog()
    fun onRefresh()
    fun onCloseAction()
    fun onBackClick()
    fun onRepeatOrder()
    fun onOpenProductsInOrderClick(orderId: OrderId)
    fun onContactsClick()
    fun onProductsClick()


    /**
     * Closed set of outcomes. PaymentRequested carries the order id and payment link details, and
     * ProductsDetailRequested also says whether the order is offline.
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
