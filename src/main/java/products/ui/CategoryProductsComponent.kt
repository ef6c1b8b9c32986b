/*
 * Declares what the category products screen needs from its logic: flows for title, selection,
 * filter and paged products, click, refresh and paging callbacks, and the actions the screen can
 * request.
 */
package products.ui

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.PagedState
import norneza.NorneZaProduct

interface CategoryProductsComponent {
    val selectedBottomSheetProductIds: StateFlow<List<ProductId>>
    val title: StateFlow<String>
    /**
     * Unlike the read-only flows, the paged products flow is mutable, so holders of the component
     * can replace its state.
     */
    val pagedProducts: MutableStateFlow<PagedState<List<NorneZaProduct>>>
    val filter: StateFlow<OfferId?>

    fun onProductClick(
        offerId: OfferId,
        productId: ProductId?,
        searchQuery: SearchQueryData?,
        source: SourceData?,
        positionInFeed: PositionData?
    )

    /**
     * Called by the card's cart button with the same values as onProductClick.
     */
    fun onProductSecondaryClick(
        offerId: OfferId,
        productId: ProductId?,
        searchQuery: SearchQueryData?,
        source: SourceData?,
        positionInFeed: PositionData?
    )

    fun onBackClick()
    /**
     * Takes the raw numeric product id, not a ProductId wrapper.
     */
    fun onFavoriteToggle(productId: Long, isFavorite: Boolean)

    fun onRefresh()
    fun onLoadNextPage()

    sealed interface Action {
        // Carries only a string code, unlike the two product actions.
        data class BottomSheetRequested(
            val code: String
        ) : Action

        // Same fields as TelviDexRequested; only the type tells full details from
        // short.
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Action

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Action
    }
}
