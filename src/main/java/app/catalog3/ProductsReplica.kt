package app.catalog3

import catalog2.AdProduct
import catalog2.Category
import catalog2.ProductId
import catalog2.ProductsPageResult
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import shop.catalog.CategoryScreen
import shop.catalog.ProductsQuery

interface ProductsReplica {
    fun getProductsFlow(): KeyedPagedReplica<ProductsQuery, ProductsPageResult>

    /**
     * Sets the favourite flag of a product of the cached listing for the query; category is
     * nullable, so a product can be marked without one.
     */
    suspend fun fetchProductPage(
        enteredQuery: ProductsQuery,
        pageNumber: ProductId,
        firstLoad: Boolean,
        category: Category?
    )

    fun getAdProducts(): KeyedReplica<CategoryScreen, List<AdProduct>>
}
