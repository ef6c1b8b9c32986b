/*
 * Drives an order-details screen by loading one order through a Replica and exposing its loadable
 * state, then turning user actions into repository calls or output events. Payment details derived
 * from that state feed two collectors started in init: one updates paymentStatus, the other hands
 * each latest value to a repayment timer. ResumeRetryListener reads wasPaid and orderStore and
 * writes paymentJob, so an order whose payment was requested is refreshed whenever the lifecycle
 * resumes. Network actions run in componentScope through launchCatching with errorHandler, each
 * under withProgress with its own boolean flow.
 */
package app.order.ui

import catalog2.ShopService
import app.errors.ErrorHandler
import app.errors.launchCatching
import app.orders.OrderDetails
import app.orders.OrderQuery
import app.orders.PaymentStatus
import app.orders.repository.MyOrdersRepository
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.stateOf
import app.ui.utils.withProgress
import analytics.EventHandler
import catalog2.ProductId
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.decompose.ComponentContext
import analytics.events.AnalyticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.LocalDateTime
import java.time.ZoneOffset
import app.algebra.ShopsLoader
import app.orders.OrderId
import me.brabebex.replica.single.Replica

class RealOrderDetailsComponent(
    internal val componentContext: ComponentContext,
    private val orderId: String,
    isOfflineOrder: Boolean,
    private val myOrdersRepository: MyOrdersRepository,
    private val cartRepository: ShopService,
    internal val errorHandler: ErrorHandler,
    insiderService: EventHandler,
    private val onOutput: (OrderDetailActions.Event) -> Unit,
) : OrderDetailActions, ComponentContext by componentContext {

    /**
     * Written by ResumeRetryListener with the refresh job launched on each resume after payment
     * was requested.
     */
    internal var paymentJob: Job? = null

    // Set once the payment screen was opened, so the order is reloaded when the screen resumes
    internal var wasPaid: Boolean = false

    /**
     * Replaced each time non-null payment details arrive, using the visit time tracked in init.
     */
    internal val paymentStatus: MutableStateFlow<PaymentStatus> =
        MutableStateFlow(PaymentStatus.AwaitingPayment)

    /**
     * Keyed by this order's id and offline flag; refresh() on it is the reload path used by close,
     * cancellation and resume.
     */
    internal val orderStore: Replica<OrderDetails> =
        ShopsLoader.load(myOrdersRepository.getOrdersStorage(), OrderQuery(OrderId(orderId), isOfflineOrder))

    private val orderState = orderStore.stateOf(this, errorHandler)

    /**
     * Its current value is forwarded with ProductsDetailRequested.
     */
    override val orderSummaryFlow: MutableStateFlow<Boolean> = MutableStateFlow(isOfflineOrder)

    override val contactsFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Passed to withProgress while the payment link is fetched.
     */
    override val cartFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Passed to withProgress during cancellation and re-adding to the cart.
     */
    override val productsFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Passed to withProgress while a repeated order's products are added to the cart.
     */
    override val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Exposes the whole loadable order state, data included, not only failures.
     */
    override val errorsFlow: StateFlow<LoadableState<OrderDetails>> = orderState

    override val eventFlow: DialogControl<Unit, Unit> = dialogControl("deleteAlertDialogControl")

    internal val collectJob: Job

    init {
        val paymentDetailsFlow = computed(orderState, LineItemsSelector)

        lifecycle.subscribe(ResumeRetryListener(this@RealOrderDetailsComponent))

        lifecycle.subscribe(OrderDetailsLifecycleCallbacks(this@RealOrderDetailsComponent))

        // Each emission's status is computed against the previous emission's time, or the
        // construction time for the first emission, and then this value is advanced.
        var visitedAt = LocalDateTime.now(ZoneOffset.UTC)

        collectJob = paymentDetailsFlow
            .filterNotNull()
            .onEach { paymentDetails ->
                paymentStatus.value = paymentDetails.statusAt(visitedAt)
                visitedAt = LocalDateTime.now(ZoneOffset.UTC)
            }
            .launchIn(componentScope)

        // The repay countdown starts from now and follows the latest payment details.
        val remainingTime = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now(ZoneOffset.UTC) }
        // collectLatest cancels the previous timer block when new payment details arrive, while
        // remainingTime is shared across those blocks.
        componentScope.launchCatching(errorHandler) {
            paymentDetailsFlow.filterNotNull().collectLatest(RepaymentTimerContinuation(remainingTime, this@RealOrderDetailsComponent))
        }

        // Sent once per component instance, at construction.
        insiderService.handle(AnalyticsEvent.CustomEvent("order_visited", mapOf("order_id" to orderId)))
    }

    override fun onCloseAction() {
        orderStore.refresh()
    }

    override fun onContactsClick() {
        eventFlow.setResult(Unit)
    }

    override fun onRefresh() {
        eventFlow.dismiss()
    }

    override fun onBackClick() {
        onOutput(OrderDetailActions.Event.OnContactsRequested)
    }

    /**
     * Counts each non-null product id, e.g. products with ids A, A, B and null give {A=2, B=1};
     * returns null only when products is null.
     */
    private fun OrderDetails.getCartItems(): Map<ProductId, Int>? {
        return products
            ?.filter { item -> item.id != null }
            ?.groupingBy { it.id!! }
            ?.eachCount()
    }

    override fun onProductsClick() {
        componentScope.launchCatching(errorHandler) {
            withProgress(cartFlow) {
                val paymentLinkDetails = myOrdersRepository.getOrderPaymentLinkDetails(orderId)
                val totalPrice = orderState.value.data?.receipt?.finalPrice
                // The link's amount is replaced by the receipt's final price, which is null if the
                // order data is not loaded.
                val details = paymentLinkDetails.copy(amount = totalPrice)
                // Set before the event is emitted, so the next resume reloads the order.
                wasPaid = true
                onOutput(OrderDetailActions.Event.PaymentRequested(OrderId(orderId), details))
            }
        }
    }

    override fun onRepeatOrder() {
        // Does nothing when no order data is loaded or its product list is null.
        orderState.value.data?.getCartItems()?.let { subProductIdCounts ->
            componentScope.launchCatching(errorHandler) {
                withProgress(loadingFlow) {
                    cartRepository.addProduct(subProductIdCounts)
                    onOutput(OrderDetailActions.Event.ProductsAddedToCart)
                }
            }
        }
    }

    override fun onOpenProductsInOrderClick(orderId: OrderId) {
        onOutput(OrderDetailActions.Event.ProductsDetailRequested(orderId, orderSummaryFlow.value))
    }

    override fun onChangePaymentClickDialog() {
        orderState.value.data?.getCartItems()?.let { subProductIdCounts ->
            componentScope.launchCatching(errorHandler) {
                withProgress(productsFlow) {
                    // Always cancels with isOfflineOrder false, whatever flag the component was
                    // created with; the products are added to the cart only after this call
                    // returns.
                    myOrdersRepository.cancelOrder(
                        OrderQuery(orderId = OrderId(orderId), isOfflineOrder = false),
                    )
                    cartRepository.addProduct(subProductIdCounts)
                    orderStore.refresh()
                    onOutput(OrderDetailActions.Event.ProductsAddedToCart)
                }
            }

            // Runs right away, without waiting for the launched cancellation to finish.
            eventFlow.dismiss()
        }
    }
}
