package app.category.ui2

import app.ui.utils.LoadableState
import catalog.category.CategoryInfo
import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between the category screens and their state holder. Screens call these handlers and
 * observe the category with its ad products, the cart and the offer being added.
 */
interface CategoryViewModel {
    /** The category with its subcategories and the ad products of its placements. */
    val productsState: StateFlow<LoadableState<CategoryInfo>>
    /** The offer whose add-to-cart is in flight, or null. */
    val cartState: StateFlow<OfferId?>
    /** The products in the cart. */
    val subcategoryItems: StateFlow<List<ProductId>>
    fun onProductClick(category: Category)
    fun onSearchClick()
    fun onRefresh()
    fun onRetry()
    fun onAllProductsClick()
    fun onCategoryRequested(adProduct: AdProduct, width: Int, height: Int)
    fun onProductRequested(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    )
    /**
     * Ad-card variant of onProductRequested. From the category section, width and height are the
     * card's stored size, which is 0×0 if it was never updated.
     */
    fun onProductDetailsRequested(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
        adProduct: AdProduct?,
        width: Int?,
        height: Int?
    )
    fun onFavoriteClick(id: ProductId, isFavorite: Boolean)

    /**
     * ProductRequested and TelviDexRequested carry identical fields, so only the event
     * type tells them apart.
     */
    sealed interface CategoryEvent {
        data object SearchRequested : CategoryEvent
        data class ProductRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : CategoryEvent
        data class SubcategoryRequested(
            val categoryCode: CategoryCode
        ) : CategoryEvent
        data class CategoryProductsRequested(
            val category: CategoryCode
        ) : CategoryEvent
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : CategoryEvent
    }
}
