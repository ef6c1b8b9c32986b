package app.product

import catalog2.Banner
import catalog2.ProductsData
import catalog2.Category
import shop.catalog.ProductsInfo
import filter.FilterParams

/**
 * Adds a banner, a title and a category list to loaded products. The choice depends on the owning
 * component's settings.
 */
class ProductsStateMapper(
    val component: RealProductsComponent
) : (ProductsData, List<Category>) -> ProductsInfo {
    override fun invoke(productsData: ProductsData, categories: List<Category>): ProductsInfo {
        val banner = when (component.preconfiguredFilter) {
            FilterParams.All -> Banner("file:///android_asset/catalog/banner_all_products.webp")
            FilterParams.Discount -> Banner("file:///android_asset/catalog/banner_sales.webp")
            FilterParams.New -> Banner("file:///android_asset/catalog/banner_novelties.webp")
        }

        val title = component.preconfiguredFilter.title
        return ProductsInfo(
            banner, title, productsData,
            if (component.productSets.value == component.categories) component.subcategories.value.orEmpty() else categories
        )
    }
}
