/*
 * Optimistic update for one category-with-subcategories value. It passes id, wrapped in ProductId,
 * and includeDetails to withUpdatedIsFavorite.
 */
package app.dior

import me.brabebex.replica.common.OptimisticUpdate
import catalog2.ProductId
import norneza.DiorCategoryWithSubCategoryInfo
import norneza.withUpdatedIsFavorite

// Kotlin synthesized class
public class ProductMapper(id: Long, includeDetails: Boolean) : OptimisticUpdate<Any?> {
    @JvmField val id : Long = id
    @JvmField val includeDetails : Boolean = includeDetails

    public override fun apply(value: Any?): Any? {
        // A value of any other type fails here with ClassCastException.
        return (value as DiorCategoryWithSubCategoryInfo).withUpdatedIsFavorite(ProductId(this.id), this.includeDetails)
    }
}
