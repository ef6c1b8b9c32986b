package app.orders.events

import ce.AnalyticsEvents
import app.productview.productViewRequest
import com.arkivanov.essenty.lifecycle.Lifecycle

/**
 * Every callback is empty except onResume(), which sends home_visited to the insider handler first
 * and then the Home page's app.productView to the CRM's.
 */
internal class LifecycleObserver(lifecycle: Lifecycle, private val state: RealHomeMainComponent) : Lifecycle.Callbacks {

    override fun onPause() {}

    override fun onStart() {}

    override fun onCreate() {}

    override fun onStop() {}

    override fun onDestroy() {}

    override fun onResume() {
        state.analyticsHandler.handle(AnalyticsEvents.homeVisited)
        state.analyticsEventHandler.handleEvent(productViewRequest)
    }
}
