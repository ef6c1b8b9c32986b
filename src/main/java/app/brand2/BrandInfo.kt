/*
 * Groups a detailed brand with its products, categories and optional banner.
 */
package app.brand2

import catalog2.Banner
import catalog2.Category
import catalog2.ProductsData

data class BrandInfo(
    val brand: DetailedBrand,
    val productsData: ProductsData,
    val categories: List<Category>,
    val banner: Banner?,
) {
    companion object {
        /**
         * Uses the sample brand, empty products and categories, and no banner.
         */
        val defaultValue = BrandInfo(DetailedBrand.SAMPLE, ProductsData.EMPTY, emptyList(), null)
    }
}
