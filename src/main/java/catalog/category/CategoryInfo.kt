/*
 * Groups what a category screen needs: the category, an optional banner, its products data and a
 * list of ad products. SAMPLE gives a ready-made instance built from fixed sample sources.
 */
package catalog.category

import catalog2.AdProduct
import catalog2.Banner
import catalog2.Category
import catalog2.Product
import catalog2.ProductsData

data class CategoryInfo(
    val category: Category,
    val banner: Banner?,
    val productsData: ProductsData,
    val adProducts: List<AdProduct>,
) {

    companion object {

        /**
         * Uses the first perfume root category, no banner and ProductsData.SAMPLE. Each product
         * found for id 0 is wrapped as an AdProduct.
         */
        val SAMPLE: CategoryInfo = CategoryInfo(
            category = Category.perfumeRootCategories.first(),
            banner = null,
            productsData = ProductsData.SAMPLE,
            adProducts = Product.getProductsByIds(listOf(0L)).map { AdProduct(it) },
        )
    }
}
