/*
 * Combines search products data with popular products and matching categories.
 */
package search2

import catalog2.Category
import catalog2.Product
import catalog2.ProductsData

data class SearchResult(
    val productsData: ProductsData,
    val popularProducts: List<Product>,
    val categories: List<Category>,
) {

    companion object {

        /**
         * Sample result built from the catalog's sample products data and product list, with an
         * empty category list.
         */
        val SAMPLE: SearchResult = SearchResult(
            productsData = ProductsData.SAMPLE,
            popularProducts = Product.products,
            categories = emptyList(),
        )
    }
}
