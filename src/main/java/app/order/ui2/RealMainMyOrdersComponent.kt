package app.order.ui2

import analytics.EventHandler as InsiderService
import app.cart2.CartRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.events2.EventHandler as GalvenorService
import app.orders.OrderContent
import app.orders.OrderQuery
import app.orders.PaymentStatus
import app.orders.repository.MyOrdersRepository
import app.ui.DialogControl
import app.ui.utils.LoadableState
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observeReplica
import app.ui.utils.withProgress
import catalog2.ProductId
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.valnodor.mobileapp.features.orders.presentation.my_orders.ChildOutputHandler
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RealMainMyOrdersComponent(
    private val componentContext: ComponentContext,
    private val onOutput: ChildOutputHandler,
    private val myOrdersRepository: MyOrdersRepository,
    private val errorHandler: ErrorHandler,
    private val cartRepository: CartRepository,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
) : MainMyOrdersComponent, ComponentContext by componentContext {

    private val orderCache = LinkedHashMap<String, Any>()

    private val jobCache = LinkedHashMap<String, Any>()

    override var state: MutableStateFlow<Map<String, MainMyOrdersComponent.OrdersLayoutState>> =
        MutableStateFlow(mutableMapOf())

    override val ordersState: MutableStateFlow<LoadableState<OrderContent>> =
        MutableStateFlow(LoadableState(isLoading = true))

    override val dialogs = LinkedHashMap<String, DialogControl>()

    override fun resetOrders() {
        myOrdersRepository.offlineOrdersReplica.reset()
        myOrdersRepository.ordersReplica.reset()
    }

    override fun refreshActive() {
        myOrdersRepository.offlineOrdersReplica.refresh()
    }

    override fun refreshCompleted() {
        myOrdersRepository.ordersReplica.refresh()
    }

    override fun onRepeatOrderClick(orderId: String) {
        // Counts units per product in the online order, e.g. products A, A, B give {A=2, B=1}. It
        // returns without launching if the orders are not loaded or the id is not among the online
        // orders.
        val productsData = ordersState.value.data
            ?.onlineOrders?.data
            ?.orders
            ?.find { it.orderId == orderId }
            ?.products
            ?.groupingBy { ProductId(it.productId) }
            ?.eachCount() ?: return
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            // Does nothing for an order without a layout state or repeat job.
            if (state.value[orderId]?.repeatJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.repeatJob) {
                cartRepository.updateAttributes(productsData)
                onOutput(MainMyOrdersComponent.Output.Completed)
            }
        }
    }

    override fun onDeleteClick(orderId: String, isOnline: Boolean) {
        onOutput(MainMyOrdersComponent.Output.DeleteClick(orderId, isOnline))
    }

    override fun onBackClick() {
        onOutput(MainMyOrdersComponent.Output.BackClick)
    }

    private val selectedOrderId = MutableStateFlow("")

    override fun selectOrder(orderId: String) {
        // Closes the dialog of the previously selected order before switching the selection.
        dialogs[selectedOrderId.value]
            ?.dismiss()

        selectedOrderId.value = orderId

        dialogs[orderId]
            ?.setResult(Unit)
    }

    override fun dismissDialog(orderId: String) {
        dialogs[orderId]?.dismiss()
    }

    override fun onPayClick(orderId: String) {
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            if (state.value[orderId]?.payJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.payJob) {
                // The amount comes from the loaded online orders and is null if the order is not
                // listed there.
                val details = myOrdersRepository.getOrderPaymentLinkDetails(orderId)
                    .copy(
                        amount = ordersState.value.data?.onlineOrders?.data?.orders
                            ?.find { it.orderId == orderId }
                            ?.totalAmount
                    )
                onOutput(MainMyOrdersComponent.Output.PayClick(orderId, details))
            }
        }
    }

    override fun onDeleteConfirmClick(orderId: String) {
        val productsData = ordersState.value.data
            ?.onlineOrders?.data
            ?.orders
            ?.find { it.orderId == orderId }
            ?.products
            ?.groupingBy { ProductId(it.productId) }
            ?.eachCount() ?: return
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            if (state.value[orderId]?.deleteJob == null) return@safeLaunch
            withProgress(state.value[orderId]!!.deleteJob) {
                // Cancels first, then copies the products into the cart, then resets the online
                // replica so the list reloads without the cancelled order.
                myOrdersRepository.cancelOrder(OrderQuery(orderId, false))
                cartRepository.updateAttributes(productsData)
                myOrdersRepository.ordersReplica.reset()
                onOutput(MainMyOrdersComponent.Output.Completed)
            }
        }
        // Dismissed right away, without waiting for the launched cancellation to finish.
        dialogs[orderId]?.dismiss()
    }

    private fun updateOrderState(
        orderId: String,
        loading: Boolean? = null,
        status: PaymentStatus? = null,
    ) {
        // Works on a copy of the map; the per-order flows inside it are shared and changed in
        // place.
        val state = state.value.toMutableMap()
        // An order with no entry gets a default layout state.
        val orderState = state[orderId] ?: MainMyOrdersComponent.OrdersLayoutState()
        // A null argument leaves that field unchanged.
        loading?.let { orderState.loading.value = it }
        status?.let { orderState.paymentStatus.value = it }
        state[orderId] = orderState
        this.state = MutableStateFlow(state.toMap())
    }

    init {
        lifecycle.subscribe(object : Lifecycle.Callbacks {
            override fun onCreate() {
                insiderService.onHotCategory("orders")
                galvenorService.onHotCategory("orders")
            }
        })
        // Cancelling the scope stops both collectors started below.
        lifecycle.doOnDestroy { lifecycleCoroutineScope().cancel() }

        lifecycleCoroutineScope().launch {
            state.collect { state ->
                val paymentStatuses = state
                    .values
                    .map { it.paymentStatus }
                // Skips switching to Default when there are no orders to check.
                if (paymentStatuses.isEmpty()) return@collect
                val statuses = withContext(Default) {
                    paymentStatuses
                        .map { state ->
                            when (val status = state.value) {
                                PaymentStatus.PAID -> {
                                    val updated = myOrdersRepository.ordersReplica.refresh()
                                    // The per-order flow moves to COMPLETED only when the refresh
                                    // reports an update, but the mapped list keeps the status read
                                    // before the refresh. A COMPLETED set here reaches `statuses`
                                    // only on a later emission.
                                    state.value = if (updated) PaymentStatus.COMPLETED else status
                                    status
                                }
                                PaymentStatus.COMPLETED -> status
                                else -> status
                            }
                        }
                }

                if (statuses.contains(PaymentStatus.COMPLETED)) {
                    onOutput(MainMyOrdersComponent.Output.Completed)
                }
            }
        }

        with(myOrdersRepository) {
            val online = ordersReplica.observeReplica(this@RealMainMyOrdersComponent, errorHandler)
            val offline = offlineOrdersReplica.observeReplica(this@RealMainMyOrdersComponent, errorHandler)
            // combine emits only after both replicas have emitted once, so ordersState keeps
            // isLoading = true until then.
            combine(online, offline) { new, old ->
                ordersState.value = MainMyOrdersCombiner(new, old)
            }.launchIn(lifecycleCoroutineScope())
        }
    }
}
