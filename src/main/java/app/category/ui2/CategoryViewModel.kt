package app.category.ui2

import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import state.ChildStackValue
import state.MutableState

/**
 * Contract between the category screens and their state holder. Screens call these handlers and
 * observe subcategories, selection and events.
 */
interface CategoryViewModel {
    val subcategories: ChildStackValue<List<ProductId>>
    val events: MutableState
    fun onProductClick(product: Category)
    fun onSearchClick()
    fun onRefresh()
    fun onRetry()
    fun onBackClick()
    fun onCategoryRequested(product: AdProduct, width: Int, height: Int)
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
    val selection: ChildStackValue<OfferId>
    fun onFavoriteToggled(offerId: OfferId, isFavorite: Boolean)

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
