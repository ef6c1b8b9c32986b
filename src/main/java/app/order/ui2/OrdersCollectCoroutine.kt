/*
 * Keeps per-order state in step with the orders repository. The invoke method observes the
 * repository into a paged state flow and collects it with OrdersStateCollector. For each emission
 * received while the lifecycle is at least STARTED, the collector resets every listed order's item
 * state. It creates a child context once per order id. It also relaunches that order's detail
 * observer job and refresh job, cancelling any earlier job under the same id.
 */
package app.order.ui2

import app.components.childComponentContext
import app.coroutines.launchSafely
import app.keys.OrderKey
import app.orders.OrdersPage
import app.ui.utils.PagedState
import app.ui.utils.componentScope
import app.ui.utils.observe
import app.ui.utils.observeKeyed
import com.arkivanov.essenty.lifecycle.Lifecycle
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import com.arkivanov.decompose.ComponentContext

class OrdersCollectCoroutine(private val component: RealMainMyOrdersComponent, private val lifecycle: ComponentContext) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val component = component
    // Errors raised while observing go to the component's errorHandler.
    val state = observe(component.ordersRepository.orders, component, component.errorHandler)
    state.collect(OrdersStateCollector(lifecycle, component))
  }

  class OrdersStateCollector(
      private val lifecycle: ComponentContext,
      private val component: RealMainMyOrdersComponent
  ) : FlowCollector<PagedState<OrdersPage>> {

    override suspend fun emit(value: PagedState<OrdersPage>) {
      // Emissions that arrive below STARTED are dropped entirely, so a state missed while stopped
      // is not replayed later.
      if (lifecycle.s().state < Lifecycle.State.STARTED) {
        return
      }
      val orders = value.data?.orders
      // A null page or null order list yields an empty map, which leaves pageStates with the same
      // entries.
      val itemStates = orders?.associate { it.id to MainComponent2.ItemState(0) } ?: emptyMap()
      val component = component
      // Map plus lets the new entries win. With pageStates {a: s1} and orders [a, b], the result
      // is {a: ItemState(0), b: ItemState(0)}, placed in a new flow object.
      component.pageStates = MutableStateFlow(component.pageStates.value + itemStates)
      val page = value.data
      if (page != null) {
        val list = page.orders
        if (list != null) {
          for (order in list) {
            val id = order.id
            val children = component.childrenById
            // A child context is created only the first time an id appears and is kept across
            // emissions.
            if (children[id] == null) {
              children[id] = childComponentContext(component, id)
            }
            if (component.pageStates.value.containsKey(id)) {
              // The timestamp is held in a Ref and starts at the current UTC time, and it is
              // handed to OrderDetailsUpdate.
              val lastUpdate = Ref.ObjectRef<LocalDateTime>()
              lastUpdate.element = LocalDateTime.now(ZoneOffset.UTC)
              val key = OrderKey(3, id)
              val details = observeKeyed(component, component.orderReplica, key)
              val detailJobs = component.detailJobsById
              // Cancelling the previous detail job first keeps at most one detail collector per
              // order id.
              detailJobs[id]?.cancel(null)
              val source = li.J_2(details)
              val update = OrderDetailsUpdate(lastUpdate, component, id, null)
              detailJobs[id] = li.K_2(source, update).launchIn(componentScope(component))
              val jobs = component.resultsById
              // restart the refresh job of this order
              jobs[id]?.cancel(null)
              val scope = componentScope(component)
              val task = OrderRefreshTask(component, id, null)
              // launchSafely runs the refresh task in the component scope and routes its errors to
              // errorHandler.
              jobs[id] = launchSafely(scope, component.errorHandler, block = task)
            }
          }
        }
      }
    }
  }
}
