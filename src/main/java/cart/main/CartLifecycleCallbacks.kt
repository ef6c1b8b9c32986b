/*
 * Reacts only to resume, sending the cart visit to the analytics tracker and the cart tab key to
 * the event tracker.
 */
package cart.main

import com.arkivanov.essenty.lifecycle.Lifecycle
import app.navigation.tabs.NavigationTabKeys
import events.VisitEvents

internal class CartLifecycleCallbacks(
    lifecycle: Lifecycle,
    private val analyticsTracker: analytics.EventHandler,
    private val eventTracker: app.events2.EventHandler,
) : Lifecycle.Callbacks {

    override fun onPause() {}

    override fun onCreate() {}

    /**
     * Fires again on every return to the screen, not once per creation.
     */
    override fun onResume() {
        analyticsTracker.handle(VisitEvents.cartVisited)
        eventTracker.handleEvent(NavigationTabKeys.cartKey)
    }

    override fun onDestroy() {}

    override fun onStart() {}

    override fun onStop() {}

}
