/*
 * Declares what a product-detail screen model exposes. It offers state flows for the detail
 * content, a product id list and an optional offer id. It also has commands to refresh, open
 * product details or rich content, show all products, toggle favourites and share. Action
 * describes the navigation requests as values.
 */
package app.detail.ui

import app.news2.DetailedNews
import app.news2.RichContentId
import app.ui.utils.LoadableState
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.StateFlow

interface ProductsActions {
    /**
     * Each navigation request is one Action. The data classes compare by their fields, while
     * AllProductsRequested is a single shared instance.
     */
    interface Action {
        /**
         * Has the same fields as TelviDexRequested; only the type tells the handler
         * which detail view to open.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Action

        data class RichContentRequested(
            val newsId: RichContentId,
        ) : Action

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Action

        data object AllProductsRequested : Action
    }

    val detailsState: StateFlow<LoadableState<DetailedNews>>

    val products: StateFlow<List<ProductId>>

    /**
     * Nullable, so collectors must handle the case where no offer id is present.
     */
    val cartProductsState: StateFlow<OfferId?>

    fun refresh()

    /**
     * Takes the same five values as the two product request actions; only offerId is required.
     */
    fun openListProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    )

    fun openRichContent(newsId: RichContentId)

    fun onShowAllProductClicked()

    /**
     * The current saved flag comes with the product id, so the implementer can tell which state
     * the product is in.
     */
    fun onFavoriteIconCLicked(productId: ProductId, isSaved: Boolean)

    fun onShareClick()

    /**
     * Same parameters as openListProductDetails; only the entry point differs.
     */
    fun openSuggestedProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    )
}
