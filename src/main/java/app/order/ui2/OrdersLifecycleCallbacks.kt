/*
 * Reports a visit on every resume of the orders lifecycle: first to analytics as an orders-visited
 * event, then to the tracker with the orders tab key.
 */
package app.order.ui2

import analytics.EventHandler
import app.navigation.tabs.NavigationTabKeys
import app.events2.EventHandler as TrackerEventHandler
import com.arkivanov.essenty.lifecycle.Lifecycle
import events.VisitEvents

class OrdersLifecycleCallbacks(
    lifecycle: Lifecycle,
    private val analytics: EventHandler,
    private val tracker: TrackerEventHandler
) : Lifecycle.Callbacks {
    override fun onResume() {
        analytics.handle(VisitEvents.ordersVisited)
        tracker.handleEvent(NavigationTabKeys.ordersKey)
    }
}
