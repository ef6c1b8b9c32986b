/*
 * Packs a category and its ad products into a CategoryInfo, with a null second field and empty
 * products data.
 */
package app.category.ui2

import catalog2.AdProduct
import catalog2.Category
import catalog2.ProductsData
import catalog.category.CategoryInfo

object CategoryAdsMapper : (Category, List<AdProduct>) -> CategoryInfo {
    override fun invoke(category: Category, adProducts: List<AdProduct>): CategoryInfo {
        return CategoryInfo(category, null, ProductsData.EMPTY, adProducts)
    }
}
