/*
 * Optimistic update that sets a product's favorite flag inside one cached value. kind picks the
 * value's type, and id, wrapped in ProductId, goes with includeDetails to withUpdatedIsFavorite.
 */
package app.dior

import me.brabebex.replica.common.OptimisticUpdate
import app.orders.OrderDetails
import app.orders.withUpdatedIsFavorite
import catalog2.ProductId
import norneza.DiorCategoryWithLinesInfo
import norneza.withUpdatedIsFavorite

// Kotlin synthesized class
public class DetailsMapper(kind: Int, id: Long, includeDetails: Boolean) : OptimisticUpdate<Any?> {
    @JvmField val kind : Int = kind
    @JvmField val id : Long = id
    @JvmField val includeDetails : Boolean = includeDetails

    public override fun apply(value: Any?): Any? {
        // Only kind 0 casts to the category-with-lines value, and any other kind, such as 1 or -1,
        // casts to OrderDetails. A value of the other type fails with ClassCastException.
        when (this.kind) {
            0 -> {
                return (value as DiorCategoryWithLinesInfo).withUpdatedIsFavorite(ProductId(this.id), this.includeDetails)
            }
        }
        return (value as OrderDetails).withUpdatedIsFavorite(ProductId(this.id), this.includeDetails)
    }
}
