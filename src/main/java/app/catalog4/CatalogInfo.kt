/*
 * Holds what a catalog screen shows: categories, brands, viewed and recommended products, and the
 * product ids in the cart.
 */
package app.catalog4

import app.brand2.Brand
import catalog2.Category
import catalog2.Product
import catalog2.ProductId

/**
 * Каталог
 *
 * @property categories список категорий
 */
data class CatalogInfo(
    val categories: List<Category>,
    val brands: List<Brand>,
    val viewedProducts: List<Product>,
    val recommendedProducts: List<Product>,
    val cartProductIds: List<ProductId>
) {
    companion object {
        /**
         * Starting value in which every list is empty except categories, which begin as the
         * perfume root categories.
         */
        val EMPTY = CatalogInfo(
            categories = Category.perfumeRootCategories,
            brands = emptyList(),
            viewedProducts = emptyList(),
            recommendedProducts = emptyList(),
            cartProductIds = emptyList()
        )
    }
}
