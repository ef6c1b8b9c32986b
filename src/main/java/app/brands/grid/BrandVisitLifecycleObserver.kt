/*
 * Each time the lifecycle reports resume, sends two brand-visit events. One is an analytics custom
 * event named brand_visited carrying the brand code; the other is
 * ProductListings.productViewForBrand, sent through the component's event handler. Every other
 * callback is empty, and the lifecycle parameter is not stored.
 */
package app.brands.grid

import analytics.events.AnalyticsEvent
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import app.catalog5.ProductListings

class BrandVisitLifecycleObserver(
        lifecycle: Lifecycle,
        private val component: RealBrandDetailsComponent) : Lifecycle.Callbacks {

    override fun onCreate() {}

    override fun onDestroy() {}

    override fun onResume() {
        component.analyticsEventHandler.handle(AnalyticsEvent.CustomEvent("brand_visited", mapOf(
                        "brand_name" to component.brandCode.value)))
        component.eventHandler.handleEvent(ProductListings.productViewForBrand(component.brandCode.value))
    }

    override fun onPause() {}

    override fun onStart() {}

    override fun onStop() {}
}
