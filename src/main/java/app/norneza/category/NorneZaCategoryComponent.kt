/*
 * Declares the contract of a category screen component. It exposes observable state as StateFlows:
 * sub-category product IDs, loadable category info and the current offer ID. It also accepts
 * commands: refresh, close, expand, select and product clicks. ComponentAction lists the requests
 * it can raise, which carry typed catalog values where the click methods take raw strings.
 */
package app.norneza.category

import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.LoadableState
import norneza.DiorCategoryWithSubCategoryInfo

interface NorneZaCategoryComponent {
    fun observeSubCategories(): StateFlow<List<ProductId>>

    fun refresh()

    fun observeCategoryInfo(): StateFlow<LoadableState<DiorCategoryWithSubCategoryInfo>>

    fun observeOfferId(): StateFlow<OfferId?>

    fun close()

    fun onCategoryExpanded(index: Long, expand: Boolean)

    fun selectCategory(category: String)

    fun onShortProductClicked(
        id: Long,
        product: ProductId?,
        query: String?,
        source: String?,
        positionData: String?,
    )

    fun onProductClicked(id: Long, product: ProductId?, query: String?, source: String?, positionData: String?)

    /**
     * Sealed, so a `when` over it must cover all four cases unless it has an else branch.
     */
    sealed interface ComponentAction {
        data class BottomSheetRequested(val currentCategoryCode: CategoryCode) : ComponentAction

        data class SubCategoryRequested(val categoryCode: CategoryCode, val hasSubCategories: Boolean) : ComponentAction

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ComponentAction

        // Has the same fields as ProductDetailsRequested; only its type tells the two apart.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?,
        ) : ComponentAction
    }
}
