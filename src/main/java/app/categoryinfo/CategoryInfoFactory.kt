/*
 * Joins the separately loaded category, product data, banners and ad products into one value.
 */
package app.categoryinfo

import catalog.category.CategoryInfo
import catalog2.Banner
import catalog2.Category
import catalog2.Product
import catalog2.ProductsData

/**
 * Combines the loaded parts into a [CategoryInfo], keeping only the first banner.
 */
internal object CategoryInfoFactory : (Category, ProductsData, List<Banner>, List<Product>) -> CategoryInfo {
    override operator fun invoke(
        category: Category,
        productsData: ProductsData,
        banners: List<Banner>,
        adProducts: List<Product>
    ): CategoryInfo {
        // An empty banner list gives a null banner; for banners A and B, only A is kept.
        return CategoryInfo(category = category, banner = banners.firstOrNull(), products = productsData, adProducts = adProducts)
    }
}
