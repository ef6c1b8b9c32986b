/*
 * Follows an order's payment after it is placed. Once the payment state loads, an order that needs
 * no payment takes its status at once. Otherwise a loop reloads the status every POLL_INTERVAL
 * until it leaves AwaitingPayment, and on Payed it reports the transaction with grouped order
 * items. The screen reads that status as navigationState. Exit handlers report a
 * successful-payment exit when the status is Payed, then send a navigation event through onOutput.
 */
package app.orders.ads

import order_placement.analytics.AnalyticsEvents
import app.algebra.ShopsLoader
import Fi.q_2
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.orders.OrderId
import app.orders.OrderQuery
import app.orders.PaymentStatus
import app.orders.ads.PollingConstants.POLL_INTERVAL
import app.orders.repository.MyOrdersRepository
import app.orders2.OrderPlacementRepository
import app.payment.trace.PaymentTracer
import app.product.mapping.toQueryParams
import app.ui.utils.toState
import app.ui.utils.lifecycleCoroutineScope
import analytics2.AdClick
import analytics2.AdType
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tracker.TechTracker
import tracker.sendEvent
import order_placement.PaymentState
import app.ui.utils.LoadableState

internal class RealOrderStatusComponent(
    componentContext: ComponentContext,
    private val orderId: String,
    private val onOutput: (OrderAdScreenActions.Event) -> Unit,
    private val orderPlacementRepository: OrderPlacementRepository,
    ordersRepository: MyOrdersRepository,
    private val errorHandler: ErrorHandler,
    private val analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,
    private val appCoroutineScope: CoroutineScope,
    private val performanceMonitoring: PaymentTracer,
    private val techTracker: TechTracker,
) : OrderAdScreenActions, ComponentContext by componentContext {

    /**
     * Holds the running poll loop; it is checked so that a new loaded state does not start a
     * second loop while one is active.
     */
    private var pollJob: Job? = null

    private val paymentState = ShopsLoader.load(orderPlacementRepository.getPaymentState(), OrderId(orderId))
    /**
     * Starts at AwaitingPayment, which both the poll loop and reportPayedOrder treat as not yet
     * settled.
     */
    private val paymentStatus = MutableStateFlow(PaymentStatus.AwaitingPayment)
    private val state = paymentState.toState(this, errorHandler)
    /**
     * Read only when the status becomes Payed, without a forced refresh, to get the items passed
     * to trackTransaction.
     */
    private val orderDetails = q_2.a(
        ShopsLoader.load(ordersRepository.getOrdersStorage(), OrderQuery(OrderId(orderId), isOfflineOrder = false)),
        OrderItemGrouper,
    )
    private var bannerTracked = false

    override fun onBack() {
        // Cancels the payment state load for this order; no navigation event is sent here.
        orderPlacementRepository.getPaymentState().cancel(OrderId(orderId))
    }

    init {
        // Only states with data pass, and distinctUntilChanged skips any state equal to the
        // previous one, so the same loaded data does not rerun the checks below.
        PaymentResultFlow(state)
            .distinctUntilChanged()
            .onEach { state ->
                // An order that needs no payment has nothing to poll: its loaded status ends the
                // wait (else the screen's loader spins and its button stays hidden for good).
                state.data?.takeIf { it.isNotRequiredPay }?.let { paymentStatus.value = it.status }
                // Poll the payment status only for orders that require payment
                state.data?.takeIf { !it.isNotRequiredPay && pollJob?.isActive != true }?.let {
                    // Started for a distinct loaded state that requires payment unless a loop is
                    // already running; the guard below stops a new loop once the status has left
                    // AwaitingPayment.
                    pollJob = lifecycleCoroutineScope().safeLaunch(errorHandler) {
                        if (paymentStatus.value != PaymentStatus.AwaitingPayment) return@safeLaunch
                        delay(POLL_INTERVAL)

                        do {
                            // Reloads with forceRefresh = true each round and stores the new
                            // status, where the screen and reportPayedOrder read it.
                            paymentStatus.value = paymentState.getData(forceRefresh = true).status
                            when (paymentStatus.value) {
                                PaymentStatus.Payed -> {
                                    // Cancelling its own job only takes effect at the next
                                    // suspension point, so the lines below still run before the
                                    // return after the when.
                                    pollJob?.cancel()
                                    // Tracking runs on appCoroutineScope, so it is not part of the
                                    // poll job that was just cancelled.
                                    appCoroutineScope.safeLaunch(errorHandler) {
                                        val orderItems = orderDetails.getData(forceRefresh = false)
                                        evroTorTrackingService.trackTransaction(orderId, orderItems)
                                    }
                                    performanceMonitoring.setPaymentMethod(orderPlacementRepository.getOrderId())
                                }
                                PaymentStatus.NotPayed -> pollJob?.cancel()
                                PaymentStatus.AwaitingPayment, PaymentStatus.PartiallyPaid -> Unit
                            }
                            // Every status but AwaitingPayment ends the loop, PartiallyPaid
                            // included, even though the when does nothing for it.
                            if (paymentStatus.value != PaymentStatus.AwaitingPayment) return@safeLaunch
                            delay(POLL_INTERVAL)
                        } while (true)
                    }
                }
            }
            .launchIn(lifecycleCoroutineScope())
    }

    override fun onRetry() {
        // Each exit handler reports first, so the success-exit event reflects the status at the
        // moment of leaving.
        reportPayedOrder()
        onOutput(OrderAdScreenActions.Event.MainRequested(OrderId(orderId)))
    }

    override fun onAdClick(placementId: String, size: Size, orderId: OrderId) {
        // Only the first click is sent during this component's lifetime, whatever the placement.
        if (bannerTracked) return
        techTracker.sendEvent(AdClick(placementId, size.width, size.height, "", AdType.banner, orderId.value, null, emptyList(), toQueryParams( null,null,null)))
        bannerTracked = true
    }

    override val orderNumber: String = orderId

    override fun onAdView(placementId: String, size: Size, orderId: OrderId) {
        // Sends the same AdClick event as onAdClick but with no guard, so every view call is sent.
        techTracker.sendEvent(AdClick(placementId, size.width, size.height, "", AdType.banner, orderId.value, null, emptyList(), toQueryParams( null,null,null)))
    }

    override fun onClose() {
        reportPayedOrder()
        onOutput(OrderAdScreenActions.Event.CloseRequested(OrderId(orderId)))
    }

    override fun onRefresh() {
        reportPayedOrder()
        onOutput(OrderAdScreenActions.Event.OrderDetailsRequested(OrderId(orderId)))
    }

    override val orderState: StateFlow<LoadableState<PaymentState>> = state

    /**
     * Exposes the mutable flow itself rather than a read-only view, so the poll loop's writes are
     * seen at once.
     */
    override val navigationState: MutableStateFlow<PaymentStatus> = paymentStatus

    override fun onOpenDetails() {
        reportPayedOrder()
        onOutput(OrderAdScreenActions.Event.PersonalAccountRequested(OrderId(orderId)))
    }

    private fun reportPayedOrder() {
        if (paymentStatus.value == PaymentStatus.Payed) {
            analyticsService.handleEvent(AnalyticsEvents.onlinePaymentExitAfterSuccessEvent)
        }
    }
}
