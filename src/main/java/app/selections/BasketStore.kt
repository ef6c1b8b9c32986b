/*
 * Declares the basket data contract that implementations fill in: several replicas exposing
 * Product lists, a paged replica of Product pages with a total amount, and suspend operations that
 * take a Long and a Boolean.
 */
package app.selections

import me.brabebex.replica.single.Replica
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ShortProduct
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.paged.PagedPhysicalReplica

interface BasketStore {
    val stateFlow: Replica<List<Product>>
    val updatesFlow: Replica<List<Product>>
    val basketsWithProducts: KeyedReplica<List<ShortProduct>, List<Product>>
    /**
     * Both type arguments are star-projected, so callers see neither key nor value type and must
     * cast before passing a typed key.
     */
    val combinedData: KeyedReplica<*, *>
    val pagingData: PagedPhysicalReplica<Product, PageWithTotalAmount<Product>>

    suspend fun saveBaskets(
        alternativesMapper: List<*>,
        viewedProductsMapper: Long,
        basketPopularMapper: Boolean,
    )

    /**
     * These three operations share the same (Long, Boolean) signature.
     */
    suspend fun refreshBasket(background: Long, baskets: Boolean)
    suspend fun syncBasket(background: Long, baskets: Boolean)
    suspend fun removeBasket(background: Long, baskets: Boolean)
}
