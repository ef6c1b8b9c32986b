package app.catalog.ui

import B.Z_2
import app.catalog.model.ProductListState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import li.i0_2

interface ProductListInteractor {

    fun getPageArgs(): i0_2<*>
    fun getUiState(): StateFlow<LoadableState<ProductListState>>

    fun observeItems(): StateFlow<List<ProductId>>
    fun getListState(): Z_2

    fun clearState()
    fun onRetry()
    fun refresh()
    /**
     * offerId is a raw Long here, not the OfferId wrapper the events use.
     */
    fun setFavorite(offerId: Long, favorite: Boolean)
    fun setSelected(offerId: Long, selected: Boolean)

    fun openProductDetails(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)
    fun openTelviDex(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?)

    fun navigateToLink(link: String)

    /**
     * Events carry typed wrappers (OfferId, SearchQueryData, SourceData, PositionData), while the
     * open* methods take raw Long and String values. Every event field except offerId and link may
     * be null.
     */
    sealed interface Event {
        data class ProductDetailsRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : Event
        data class TelviDexRequested(val offerId: OfferId, val productId: ProductId?, val query: SearchQueryData?, val source: SourceData?, val position: PositionData?) : Event
        data object CategoriesBottomSheetRequested : Event
        data class NavigateOnLinkRequested(val link: String) : Event
    }
}
