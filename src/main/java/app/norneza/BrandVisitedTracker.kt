package app.norneza

import app.analytics2.AnalyticsEvents
import app.catalog5.ProductListings
import catalog2.BrandCode
import com.arkivanov.essenty.lifecycle.Lifecycle

class BrandVisitedTracker(
    lifecycle: Lifecycle,
    private val insiderService: analytics.EventHandler,
    private val galvenorService: app.events2.EventHandler,
) : Lifecycle.Callbacks {

    /**
     * Each call sends the same fixed brand code to both event handlers.
     */
    override fun b() {
        insiderService.handle(AnalyticsEvents.brandVisited("christian_dior"))
        galvenorService.handleEvent(ProductListings.productViewForBrand(BrandCode("christian_dior")))
    }

    override fun c() {
    }
}
