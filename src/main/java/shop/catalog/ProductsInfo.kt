/*
 * Bundles what a product listing shows: an optional banner, a title, the products data and the
 * related categories, plus one fixed sample instance.
 */
package shop.catalog

import catalog2.Banner
import catalog2.Category
import catalog2.ProductsData
import dev.icerock.moko.resources.desc.ResourceStringDesc
import filter.FilterParams

data class ProductsInfo(
    val banner: Banner?,                  // иногда баннера нет
    val title: ResourceStringDesc,        // всегда присутствует
    val productsData: ProductsData,
    val categories: List<Category>,       // может быть пустым
) {
    companion object {
        /**
         * The sample has no banner and no categories, so code that uses it must handle both being
         * absent.
         */
        val SAMPLE = ProductsInfo(
            banner = null,
            title = FilterParams.Discount.stringDesc,
            productsData = ProductsData.SAMPLE,
            categories = emptyList()
        )
    }
}
