/*
 * Optimistic update that passes productId and isAdded to withUpdatedIsFavorite on the cached data,
 * with type telling which shape T actually has.
 */
package app.catalog.favorites

import me.brabebex.replica.common.OptimisticUpdate
import app.product3.ProductDetails
import app.product3.withUpdatedIsFavorite
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.withUpdatedIsFavorite

class ResultMapper<T> (val type: Int,
                       val productId: Long,
                       val isAdded: Boolean) : OptimisticUpdate<T> {

    // type 0 updates a list of pages, any other type updates product details
    @Suppress("UNCHECKED_CAST")
    override fun apply(result: T): T = when (type) {
        // The casts are unchecked, so type must match the real T, or the cast to List or
        // ProductDetails fails at runtime.
        0 -> (result as List<PageWithTotalAmount<Product>>).withUpdatedIsFavorite(productId, isAdded) as T
        else -> (result as ProductDetails).withUpdatedIsFavorite(ProductId(productId), isAdded) as T
    }
}
