/*
 * Reports a brand visit for one hardcoded brand key to two analytics handlers, one event each,
 * every time the lifecycle it is subscribed to resumes.
 */
package app.norneza

import app.analytics2.AnalyticsEvents
import app.catalog5.ProductListings
import com.arkivanov.essenty.lifecycle.Lifecycle

class BrandVisitedTracker(
    lifecycle: Lifecycle,
    private val insiderService: analytics.EventHandler,
    private val galvenorService: app.events2.EventHandler,
) : Lifecycle.Callbacks {

    override fun onResume() {
        insiderService.handle(AnalyticsEvents.brandVisited("christian_dior"))
        galvenorService.handleEvent(ProductListings.productViewForBrand("christian_dior"))
    }

    override fun onPause() {
    }
}
