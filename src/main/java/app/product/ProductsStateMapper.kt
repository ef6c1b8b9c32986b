/*
 * Builds the screen model from one products page and a category list, picking the banner asset and
 * title from the component's preconfigured filter.
 */
package app.product

import catalog2.Banner
import catalog2.ProductsData
import catalog2.ProductsPageResult
import catalog2.Category
import shop.catalog.ProductsInfo
import filter.FilterParams

internal class ProductsStateMapper(
    val component: RealProductsComponent
) : (ProductsPageResult, List<Category>) -> ProductsInfo {
    override fun invoke(page: ProductsPageResult, categories: List<Category>): ProductsInfo {
        val productsData = ProductsData(page.total, page.items, page.hasNextPage)
        // The when is exhaustive over the three filter values, so each listing type gets exactly
        // one local banner asset.
        val banner = when (component.preconfiguredFilter) {
            FilterParams.All -> Banner("file:///android_asset/catalog/banner_all_products.webp")
            FilterParams.Discount -> Banner("file:///android_asset/catalog/banner_sales.webp")
            FilterParams.New -> Banner("file:///android_asset/catalog/banner_novelties.webp")
        }

        val title = component.preconfiguredFilter.stringDesc
        // If the component's loaded product sets equal its constructor categories, its loaded
        // subcategories (empty while unloaded) replace the passed list; otherwise the passed list
        // is used.
        return ProductsInfo(
            banner, title, productsData,
            if (component.productSets.value == component.categories) component.subcategories.value.orEmpty() else categories
        )
    }
}
