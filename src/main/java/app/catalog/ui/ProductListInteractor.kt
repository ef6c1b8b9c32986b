package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.brand2.DetailedBrand
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.SourceData
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import kotlinx.coroutines.flow.StateFlow

interface ProductListInteractor {

    val pageArgs: LazyGridState
    val uiState: StateFlow<PagedState<ProductsData>>

    fun observeNavigation(): StateFlow<LoadableState<DetailedBrand>>
    fun observeItems(): StateFlow<List<ProductId>>

    fun clearState()
    fun onLoadNext()
    fun onCategoriesButtonClick()
    /**
     * productId is a raw Long here, as the grid passes it.
     */
    fun onFavoriteClick(productId: Long, isFavorite: Boolean)
    fun onListingFavoriteClick(productId: Long, isFavorite: Boolean)

    fun onProductClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)
    fun onCartClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun onBannerClick(link: String)

    /**
     * Events carry typed wrappers (OfferId, SearchQueryData, SourceData, PositionData), while the
     * click methods take raw Long and String values. Every event field except offerId and link may
     * be null.
     */
    sealed interface Event {
        data class ProductDetailsRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : Event
        data class TelviDexRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : Event
        data object CategoriesBottomSheetRequested : Event
        data class NavigateOnLinkRequested(val link: String) : Event
    }
}
