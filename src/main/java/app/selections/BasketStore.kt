package app.selections

import sources.FavoriteSource
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ShortProduct
import stores.AdProductsStore
import paged.ReplicaController

interface BasketStore {
    val stateFlow: FavoriteSource<List<Product>>
    val updatesFlow: FavoriteSource<List<Product>>
    val basketsWithProducts: AdProductsStore<List<ShortProduct>, List<Product>>
    /**
     * The types are star-projected, so typed values cannot be passed into this store.
     */
    val combinedData: AdProductsStore<*, *>
    val pagingData: ReplicaController<Product, PageWithTotalAmount<Product>>

    suspend fun saveBaskets(
        alternativesMapper: List<*>,
        viewedProductsMapper: Long,
        basketPopularMapper: Boolean,
    )

    /**
     * Refresh, sync and remove take the same argument types in the same order, so swapped
     * arguments still compile.
     */
    suspend fun refreshBasket(background: Long, baskets: Boolean)
    suspend fun syncBasket(background: Long, baskets: Boolean)
    suspend fun removeBasket(background: Long, baskets: Boolean)
}
