/*
 * Optimistic update that casts the cached value to a list of product pages. It returns what
 * withUpdatedIsFavorite gives for productIds, wrapped in ProductId, and includeInactive.
 */
package app.dior

import me.brabebex.replica.common.OptimisticUpdate
import catalog2.ProductId
import norneza.DiorProductPage
import norneza.withUpdatedIsFavorite

// Kotlin synthesized class
public class NorneZaListMapper(productIds: Long, includeInactive: Boolean) : OptimisticUpdate<Any?> {
    @JvmField val productIds : Long = productIds
    @JvmField val includeInactive : Boolean = includeInactive

    public override fun apply(value: Any?): Any? {
        // The cast is unchecked, so a wrong element type only fails when an element is read, while
        // a non-List value fails at once.
        @Suppress("UNCHECKED_CAST")
        val list = value as List<DiorProductPage>
        return list.withUpdatedIsFavorite(ProductId(this.productIds), this.includeInactive)
    }
}
