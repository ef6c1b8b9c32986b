/*
 * Runs a my-orders screen. It merges the online and offline order replicas, gives each listed
 * online order a layout state and a dialog, and turns the user's actions into repository calls and
 * outputs to the parent. The state map is keyed by order id, and each value holds mutable flows
 * for loading and payment status. updateOrderState publishes a fresh copy of the map, so
 * collectors see new keys. A collector in init watches every payment status and reacts once to
 * each newly paid order. Lifecycle callbacks reload both lists on each resume and cancel the
 * coroutine scope on destroy.
 */
package app.order.ui2

import analytics.EventHandler as InsiderService
import catalog2.ShopService
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.events2.EventHandler as GalvenorService
import app.orders.OrderContent
import app.orders.OrderId
import app.orders.OrderQuery
import app.orders.PaymentStatus
import app.orders.repository.MyOrdersRepository
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observe
import app.ui.utils.withProgress
import catalog2.ProductId
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.arkivanov.essenty.lifecycle.doOnResume
import com.valnodor.mobileapp.features.orders.presentation.my_orders.ChildOutputHandler
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref

internal class RealMainMyOrdersComponent(
    internal val componentContext: ComponentContext,
    private val onOutput: ChildOutputHandler,
    internal val myOrdersRepository: MyOrdersRepository,
    private val errorHandler: ErrorHandler,
    private val cartRepository: ShopService,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
) : MainComponent2, ComponentContext by componentContext {

    // Per order awaiting payment: its payment polling (PaymentStatusPoller) and its repay countdown
    // (RepaymentTimerLoop).
    internal val orderCache = LinkedHashMap<String, Job>()

    /**
     * Keyed by order id, this holds the RepaymentTimerLoop job that init starts beside the poller
     * job it puts in orderCache.
     */
    internal val jobCache = LinkedHashMap<String, Job>()

    /**
     * Order id to layout state. In the code shown, only updateOrderState adds entries, and it
     * replaces the whole map rather than changing it in place.
     */
    override var state: MutableStateFlow<Map<String, MainComponent2.OrdersLayoutState>> =
        MutableStateFlow(mutableMapOf())

    /**
     * Starts as loading. The repeat, pay and cancel actions read it to find an online order's
     * products and total.
     */
    override val ordersState: MutableStateFlow<LoadableState<OrderContent>> =
        MutableStateFlow(LoadableState(loading = true))

    /**
     * Filled by updateOrderState, so only ids with a layout state have a dialog. Lookups of other
     * ids are no-ops through the safe calls.
     */
    override val dialogs = LinkedHashMap<String, DialogControl<Unit, Unit>>()

    override val selectedOrderTab = MainComponent2.Tab.FIRST

    /**
     * Reloads both replicas. It is called on every resume as well as on demand.
     */
    override fun resetOrders() {
        myOrdersRepository.getOfflineOrdersReplica().refresh()
        myOrdersRepository.getOrdersReplica().refresh()
    }

    override fun refreshActive() {
        myOrdersRepository.getOfflineOrdersReplica().refresh()
    }

    override fun refreshCompleted() {
        myOrdersRepository.getOrdersReplica().refresh()
    }

    /**
     * Counts each product id in the order, so products [A, A, B] become {A: 2, B: 1}. It returns
     * quietly if the order is not in the online list.
     */
    override fun onRepeatOrderClick(orderId: String) {
        val productsData = ordersState.value.data
            ?.onlineOrders?.data
            ?.orders
            ?.find { it.orderId.value == orderId }
            ?.products
            ?.groupingBy { it.id }
            ?.eachCount() ?: return
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            // This guard lets the !! below read repeatJob after it has been checked once in the
            // same coroutine.
            if (state.value[orderId]?.repeatJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.repeatJob) {
                cartRepository.addProduct(productsData)
                onOutput(MainComponent2.Output.Completed)
            }
        }
    }

    override fun onDeleteClick(orderId: String, isOnline: Boolean) {
        // Asks to confirm the cancellation (the row's dialog; its confirm is onDeleteConfirmClick).
        dialogs[orderId]?.setResult(Unit)
        // The parent is told whether the order came from the online or the offline list.
        onOutput(MainComponent2.Output.DeleteClick(orderId, isOnline))
    }

    /**
     * Pages only the online replica. onLoadNextOffline does the same for the offline one.
     */
    override fun onLoadNext() {
        myOrdersRepository.getOrdersReplica().loadNext()
    }

    override fun onLoadNextOffline() {
        myOrdersRepository.getOfflineOrdersReplica().loadNext()
    }

    override fun onToShopClick() {
        onOutput(MainComponent2.Output.ToShopClick)
    }

    override fun onBackClick() {
        onOutput(MainComponent2.Output.BackClick)
    }

    /**
     * Holds the id last passed to selectOrder, and only that method reads it.
     */
    private val selectedOrderId = MutableStateFlow("")

    /**
     * Dismisses the previously selected order's dialog before showing the new one. Selecting the
     * same id again dismisses its dialog and then shows it again.
     */
    override fun selectOrder(orderId: String) {
        dialogs[selectedOrderId.value]
            ?.dismiss()

        selectedOrderId.value = orderId

        dialogs[orderId]
            ?.setResult(Unit)
    }

    override fun onOrderClick(orderId: String, isOnline: Boolean) {
        onOutput(MainComponent2.Output.OrderClick(orderId, isOnline))
    }

    override fun dismissDialog(orderId: String) {
        dialogs[orderId]?.dismiss()
    }

    /**
     * The link details get the order's total from the online list as their amount. If the order is
     * not listed there, the amount becomes null.
     */
    override fun onPayClick(orderId: String) {
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            if (state.value[orderId]?.payJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.payJob) {
                val details = myOrdersRepository.getOrderPaymentLinkDetails(orderId)
                    .copy(
                        amount = ordersState.value.data?.onlineOrders?.data?.orders
                            ?.find { it.orderId.value == orderId }
                            ?.totalAmount
                    )
                onOutput(MainComponent2.Output.PayClick(orderId, details))
            }
        }
    }

    /**
     * Cancels first, then puts the order's products back into the cart, then reloads the online
     * list. If cancelOrder throws, safeLaunch passes the error to errorHandler and the cart is
     * left as it was.
     */
    override fun onDeleteConfirmClick(orderId: String) {
        val productsData = ordersState.value.data
            ?.onlineOrders?.data
            ?.orders
            ?.find { it.orderId.value == orderId }
            ?.products
            ?.groupingBy { it.id }
            ?.eachCount() ?: return
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            if (state.value[orderId]?.deleteJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.deleteJob) {
                myOrdersRepository.cancelOrder(OrderQuery(OrderId(orderId), false))
                cartRepository.addProduct(productsData)
                myOrdersRepository.getOrdersReplica().refresh()
                onOutput(MainComponent2.Output.Completed)
            }
        }
        // The dialog closes as soon as the work is launched, without waiting for it to finish. It
        // stays open when the early return above is taken.
        dialogs[orderId]?.dismiss()
    }

    /**
     * A null argument leaves that field as it is. The flows of an existing entry are set in place,
     * so their current collectors see the change.
     */
    internal fun updateOrderState(
        orderId: String,
        loading: Boolean? = null,
        status: PaymentStatus? = null,
    ) {
        val state = state.value.toMutableMap()
        val orderState = state[orderId] ?: MainComponent2.OrdersLayoutState()
        loading?.let { orderState.loading.value = it }
        status?.let { orderState.paymentStatus.value = it }
        state[orderId] = orderState
        // The order's cancel confirmation, shown by onDeleteClick.
        dialogs.getOrPut(orderId) { dialogControl("cancelOrderDialog-$orderId") }
        // (Was a new flow in place of the old: collectors of the old one never saw the change.)
        this.state.value = state.toMap()
    }

    init {
        lifecycle.subscribe(OrdersLifecycleCallbacks(lifecycle, insiderService, galvenorService))
        lifecycle.subscribe(JobCancelingLifecycleCallbacks(this))
        // Back on the list (from an order, its payment or another screen) both lists load again.
        lifecycle.doOnResume(isOneTime = false) { resetOrders() }
        // Cancelling the scope also ends the pollers, the countdowns and both collectors launched
        // below.
        lifecycle.doOnDestroy { lifecycleCoroutineScope().cancel() }

        lifecycleCoroutineScope().launch {
            // A status changes in its order's own flow (the payment polling), not in the map: the
            // map is taken again on each order's status change.
            val paidOrders = mutableSetOf<String>()
            // Each new map restarts combine over all of its status flows. combine then re-emits
            // the map whenever any single status changes.
            state.flatMapLatest { state -> combine(state.values.map { it.paymentStatus }) { state } }.collect { state ->
                val unpaidState = state.filterKeys { it !in paidOrders }
                val paymentStatuses = unpaidState
                    .values
                    .map { it.paymentStatus }
                if (paymentStatuses.isEmpty()) return@collect
                // Each order found paid in this emission triggers its own refresh, so two paid
                // orders cause two refreshes.
                val statuses = withContext(Default) {
                    paymentStatuses
                        .map { state ->
                            when (val status = state.value) {
                                PaymentStatus.Payed -> {
                                    // A paid order reloads the online list, which then shows it
                                    // as paid.
                                    myOrdersRepository.getOrdersReplica().refresh()
                                    status
                                }
                                else -> status
                            }
                        }
                }

                // zip pairs ids with statuses correctly because the keys and values of the same
                // map iterate in the same order.
                unpaidState.keys.zip(statuses)
                    .filter { it.second == PaymentStatus.Payed }
                    .forEach { paidOrders += it.first }

                if (statuses.contains(PaymentStatus.Payed)) {
                    onOutput(MainComponent2.Output.Completed)
                }
            }
        }

        with(myOrdersRepository) {
            val online = getOrdersReplica().observe(this@RealMainMyOrdersComponent, errorHandler)
            val offline = getOfflineOrdersReplica().observe(this@RealMainMyOrdersComponent, errorHandler)
            // Runs whenever either replica emits. Only orders from the online list get layout
            // state.
            combine(online, offline) { new, old ->
                MainMyOrdersCombiner(this@RealMainMyOrdersComponent)(new, old)
                // Each listed online order gets its layout state, which the repeat, pay and
                // cancel actions need.
                new.data?.orders?.forEach { order ->
                    val id = order.orderId.value
                    // Only an id seen for the first time is set up. A listed order that later
                    // changes to awaiting payment is not picked up here.
                    if (state.value[id] == null) {
                        // An order first listed awaiting payment is polled until paid, and counted
                        // down to its pay-by time (which ends the polling).
                        val awaitingPayment = order.payment.payment.status == PaymentStatus.AwaitingPayment
                        // For an order that is not awaiting payment, the status argument is null,
                        // so its paymentStatus keeps its default.
                        updateOrderState(id, status = PaymentStatus.AwaitingPayment.takeIf { awaitingPayment })
                        if (awaitingPayment) {
                            // Both jobs run in the lifecycle scope, so destroying the component
                            // cancels them.
                            orderCache[id] = lifecycleCoroutineScope().safeLaunch(errorHandler) { PaymentStatusPoller(this@RealMainMyOrdersComponent, id).run() }
                            // Wraps the current UTC time in a mutable holder, which is passed to
                            // RepaymentTimerLoop.
                            val now = Ref.ObjectRef<LocalDateTime>().apply { element = LocalDateTime.now(ZoneOffset.UTC) }
                            jobCache[id] = lifecycleCoroutineScope().safeLaunch(errorHandler) { RepaymentTimerLoop(now, this@RealMainMyOrdersComponent, id).run(order.payment) }
                        }
                    }
                }
            }.launchIn(lifecycleCoroutineScope())
        }
    }
}
