package app.order.ui2

import app.orders.OrderContent
import app.orders.PaymentStatus
import app.ui.DialogControl
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import order_placement.OrderPaymentLinkDetails

/**
 * The order history's main screen (MyOrdersComponent.Child.Main): the online and offline order
 * lists, and per order the repeat, pay and cancel actions. RealMainMyOrdersComponent implements it.
 */
interface MainComponent2 {

    /** Per order id: its action progress flags and payment status. */
    val state: StateFlow<Map<String, OrdersLayoutState>>

    val ordersState: StateFlow<LoadableState<OrderContent>>

    /** Per order id: the cancel confirmation dialog. */
    val dialogs: Map<String, DialogControl<Unit, Unit>>

    /** The tab the orders pager opens on. */
    val selectedOrderTab: Tab

    fun resetOrders()

    fun refreshActive()

    fun refreshCompleted()

    fun onRepeatOrderClick(orderId: String)

    fun onDeleteClick(orderId: String, isOnline: Boolean)

    fun onBackClick()

    fun selectOrder(orderId: String)

    fun dismissDialog(orderId: String)

    fun onPayClick(orderId: String)

    fun onDeleteConfirmClick(orderId: String)

    /** Loads the next page of the online orders. */
    fun onLoadNext()

    /** Loads the next page of the offline purchases. */
    fun onLoadNextOffline()

    fun onToShopClick()

    /** The pager's tabs; a tab's ordinal is its page: the online orders first, the offline purchases second. */
    enum class Tab { FIRST, SECOND }

    class OrdersLayoutState(
        val loading: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val paymentStatus: MutableStateFlow<PaymentStatus> = MutableStateFlow(PaymentStatus.NotPayed),
        val repeatJob: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val payJob: MutableStateFlow<Boolean> = MutableStateFlow(false),
        val deleteJob: MutableStateFlow<Boolean> = MutableStateFlow(false),
    )

    sealed interface Output {
        data object Completed : Output
        data class DeleteClick(val orderId: String, val isOnline: Boolean) : Output
        data object BackClick : Output
        data object ToShopClick : Output
        data class PayClick(val orderId: String, val details: OrderPaymentLinkDetails) : Output
    }
}
