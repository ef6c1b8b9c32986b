/*
 * Turns the catalog's first screen into CatalogRequest values handed to onOutput, and exposes the
 * root categories and the catalog menu as states built from two repository sources. Every click
 * method only reports a request upward. Which request a category tap or a menu tap sends is
 * decided here, from the category's subcategories or from the menu code. onRefresh reloads both
 * sources, and the exposed states are built from those same sources.
 */
package catalogmain

import app.catalog.categories.CategoriesRepository
import app.content.ToolbarCategoriesRepository
import app.errors.ErrorHandler
import app.ui.utils.stateOf
import catalog2.Category
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import catalogmain.MainComponent.CatalogRequest
import com.arkivanov.decompose.ComponentContext

class RealMainComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogRequest) -> Unit,
    categoriesRepository: CategoriesRepository,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    errorHandler: ErrorHandler,
) : ComponentContext by componentContext, MainComponent {

    /**
     * Kept as fields because onRefresh must reload the same objects that the states below are
     * built from.
     */
    private val categories = categoriesRepository.allCategories
    private val menu = toolbarCategoriesRepository.toolbarCategoriesReplica

    override val categoriesState = categories.stateOf(this, errorHandler)
    override val menuState = menu.stateOf(this, errorHandler)

    override fun onSearchClick() = onOutput(CatalogRequest.SearchRequested)

    override fun onBrandsClick() = onOutput(CatalogRequest.BrandsRequested)

    override fun requestAllProducts() = onOutput(CatalogRequest.AllProductsRequested)

    /**
     * A category with no subcategories opens its products; any other opens the choice of its
     * subcategories.
     */
    override fun onCategoryClick(category: Category) = onOutput(
        if (category.subcategories.isEmpty()) CatalogRequest.CategoryProductsRequested(category.categoryCode)
        else CatalogRequest.SubcategoryChoosingRequested(category.categoryCode)
    )

    /** The menu's two fixed codes open the brands and the discounts; any other code, its category's products. */
    override fun onMenuItemClick(code: ToolbarCategoryCode) = onOutput(
        when (code) {
            // A code equal to neither constant falls to else, for example a menu entry for an
            // ordinary category, and its value is wrapped unchanged as a CategoryCode.
            ToolbarCategory.BRANDS_CATEGORY_CODE -> CatalogRequest.BrandsRequested
            ToolbarCategory.DISCOUNTS_CATEGORY_CODE -> CatalogRequest.DiscountRequested
            else -> CatalogRequest.CategoryProductsRequested(catalog2.CategoryCode(code.value))
        }
    )

    override fun onRefresh() {
        categories.refresh()
        menu.refresh()
    }
}
