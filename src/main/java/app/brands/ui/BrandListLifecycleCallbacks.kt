/*
 * Reports a brands-page visit to two event handlers each time the lifecycle reaches resumed.
 */
package app.brands.ui

import analytics.EventHandler
import app.analytics2.AnalyticsEvents
import app.catalog5.ProductListings
import com.arkivanov.essenty.lifecycle.Lifecycle
import app.events2.EventHandler as GalvenorEventHandler

class BrandListLifecycleCallbacks(
    lifecycle: Lifecycle,
    private val insiderService: EventHandler,
    private val galvenorService: GalvenorEventHandler,
) : Lifecycle.Callbacks {

    /**
     * Both events go out on every resume, so coming back to the screen counts as another visit.
     */
    override fun onResume() {
        insiderService.handle(AnalyticsEvents.brandsVisited)
        galvenorService.handleEvent(ProductListings.brands)
    }
}
