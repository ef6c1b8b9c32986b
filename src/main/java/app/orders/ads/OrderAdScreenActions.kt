/*
 * Contract between the order ad screen and its logic. It exposes the payment loading state, a
 * writable payment-status flow and the order number, and it receives ad reports, navigation and
 * reload callbacks. ActionDispatchLambda calls onRetry or onRefresh, and CreativeActionAdapter
 * forwards to onAdView.
 */
package app.orders.ads

import app.orders.OrderId
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.orders.PaymentStatus
import order_placement.PaymentState
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * Contract for the order ad screen; every Event carries the OrderId it concerns.
 */
interface OrderAdScreenActions {
    val orderState: StateFlow<LoadableState<PaymentState>>
    /**
     * Unlike orderState, this flow is writable, so any holder of the interface can change the
     * status.
     */
    val navigationState: MutableStateFlow<PaymentStatus>
    val orderNumber: String

    fun onAdView(placementId: String, size: Size, orderId: OrderId)
    fun onAdClick(placementId: String, size: Size, orderId: OrderId)
    fun onOpenDetails()
    fun onClose()
    fun onBack()
    fun onRefresh()
    fun onRetry()

    // Event classes
    sealed interface Event {
        data class OrderDetailsRequested(val orderId: OrderId) : Event
        data class MainRequested(val orderId: OrderId) : Event
        data class PersonalAccountRequested(val orderId: OrderId) : Event
        data class CloseRequested(val orderId: OrderId) : Event
    }
}
