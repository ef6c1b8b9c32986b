package app.catalog.ui3

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.orders.DetailedOrderGift
import app.orders.OrderDetails
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import app.ui.DialogControl

interface CatalogCallbacks {
    val uiState: StateFlow<Boolean>
    val events: StateFlow<LoadableState<OrderDetails>>
    val giftsDialogControl: DialogControl<List<DetailedOrderGift>, List<DetailedOrderGift>>
    
    /**
     * Only offerId is required; productId, query, source and position may each be null.
     */
    fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?)
    fun onFavoriteClick(productId: ProductId, isFav: Boolean)
    fun refresh()
    fun clearError()

    /**
     * This event carries the same five values as onProductClick, with the same nullability.
     */
    sealed interface CatalogEvent {
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : CatalogEvent
    }
}
