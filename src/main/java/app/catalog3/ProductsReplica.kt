package app.catalog3

import catalog2.AdProduct
import catalog2.Category
import shop.catalog.CategoryScreen
import shop.catalog.ProductsQuery

interface ProductsReplica {
    fun getProductsFlow(): Gi.a_2

    /**
     * Loads one page for the query; category is nullable, so a page can be requested without one.
     */
    suspend fun fetchProductPage(
        enteredQuery: ProductsQuery,
        pageNumber: Long,
        firstLoad: Boolean,
        category: Category?
    ): PagingResult

    fun getAdProducts(): Mi.o_2<CategoryScreen, List<AdProduct>>
}
