/*
 * Optimistic update that casts the cached value to a product list. It returns what
 * withUpdatedIsFavorite gives for id, wrapped in ProductId, and includeInactive.
 */
package app.dior

import me.brabebex.replica.common.OptimisticUpdate
import catalog2.ProductId
import norneza.DiorProduct
import norneza.withUpdatedIsFavorite

// Kotlin synthesized class
public class ProductListMapper(id: Long, includeInactive: Boolean) : OptimisticUpdate<Any?> {
    @JvmField val id : Long = id
    @JvmField val includeInactive : Boolean = includeInactive

    public override fun apply(value: Any?): Any? {
        // The cast is unchecked, so a wrong element type only fails when an element is read.
        @Suppress("UNCHECKED_CAST")
        val list = value as List<DiorProduct>
        return list.withUpdatedIsFavorite(ProductId(this.id), this.includeInactive)
    }
}
