package app.brands.grid

import Ja.Analytics
import com.arkivanov.essenty.lifecycle.b_2
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import app.catalog5.ProductListings

class BrandVisitLifecycleObserver(
        lifecycle: b_2,
        private val component: RealBrandDetailsComponent) : b_2.a_2 {

    override fun onCreate() {}

    override fun onDestroy() {}

    /**
     * Each call sends two events keyed by the brand code, a "brand_visited" event and a product
     * view. Repeated calls therefore report repeated visits.
     */
    override fun b() {
        component.insiderService.handle(Analytics.AnalyticsEvent("brand_visited", mapOf(
                        "brand_name" to component.getBrandCode())))
        component.galvenorService.execute(ProductListings.productViewForBrand(component.getBrandCode()))
    }

    override fun c() {}

    override fun onStart() {}

    override fun onStop() {}
}
