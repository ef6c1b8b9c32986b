/*
 * Declares the home screen's contract: a state flow of a child stack whose entries are one of six
 * Child variants, each wrapping a feature component, and a sealed set of Output requests that the
 * home screen raises for its host to handle. Callers observe childStack for the screens in view
 * and drive it through handleBack and showWebInfo.
 */
package com.valnodor.mobileapp.features.home.presentation

import app.beauty2.BeautyServicesComponent
import app.orders.events.HomeActions
import garmelix.GarmeLixComponent
import catalog2.Banner
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import kotlinx.coroutines.flow.StateFlow

interface HomeComponent {

    val childStack: StateFlow<ChildStack<*, Child>>

    /**
     * target is nullable, so an implementation has to accept a call with no target.
     */
    fun showWebInfo(target: String?)

    fun handleBack()

    /**
     * Because this interface is sealed, only types in this package and module can add outputs, as
     * EmptyActionOne, EmptyActionTwo and NewProductsRequested do.
     */
    sealed interface Output {
        data class BannerClicked(val banner: Banner) : Output
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output
        // Carries the same five fields as ProductDetailsRequested, with the offer required and the
        // rest optional.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : Output
        // withSearch defaults to true, so the bare CatalogRequested() sent by the beauty-services
        // handler asks for search.
        data class CatalogRequested(val withSearch: Boolean = true) : Output
        data class BrandDetailsRequested(val brandCode: BrandCode) : Output
        data class CategoryRequested(val categoryCode: CategoryCode) : Output
        data object BrandsListRequested : Output
        data object DiscountsRequested : Output
        data object CityChoosingRequested : Output
        data object PopBackRequested : Output
        data object AuthRequested : Output
        data object ProductsAddedToCart : Output
    }

    sealed interface Child {
        class Main(val component: HomeActions) : Child
        class BeautyServices(val component: BeautyServicesComponent) : Child
        class GarmeLix(val component: GarmeLixComponent) : Child
        class Shops(val component: ShopsComponent) : Child
        class Events(val component: EventsComponent) : Child
        class News(val component: NewsComponent) : Child
    }
}
