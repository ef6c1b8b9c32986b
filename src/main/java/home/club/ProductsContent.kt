/*
 * Wraps an ordered product list as one HomeContent section.
 */
package home.club

import catalog2.Product

data class ProductsContent(
    val productList: List<Product>
)
