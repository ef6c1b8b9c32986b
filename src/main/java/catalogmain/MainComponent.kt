package catalogmain

import app.ui.utils.LoadableState
import catalog2.Category
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.ProductQuery
import catalog2.ProductSource
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import kotlinx.coroutines.flow.StateFlow

/**
 * The catalog tab's first screen: the root categories and the catalog menu; its requests go to
 * the catalog's stack (CatalogOutputHandler).
 */
interface MainComponent {

    /** The root categories, each with its subcategories. */
    val categoriesState: StateFlow<LoadableState<List<Category>>>

    /** The catalog menu (brands, discounts and the menu's categories). */
    val menuState: StateFlow<LoadableState<List<ToolbarCategory>>>

    fun onSearchClick()

    fun onBrandsClick()

    /** All the shop's products, as one listing. */
    fun requestAllProducts()

    fun onCategoryClick(category: Category)

    fun onMenuItemClick(code: ToolbarCategoryCode)

    fun onRefresh()

    sealed interface CatalogRequest {
        data object SearchRequested : CatalogRequest

        data object BrandsRequested : CatalogRequest

        data class SubcategoryChoosingRequested(val categoryCode: CategoryCode) : CatalogRequest

        data class CategoryProductsRequested(val category: CategoryCode) : CatalogRequest

        data object DiscountRequested : CatalogRequest

        data object AllProductsRequested : CatalogRequest

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: ProductQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : CatalogRequest

        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: ProductQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : CatalogRequest

        data class BrandDetailsRequested(val brandCode: String) : CatalogRequest
    }
}
