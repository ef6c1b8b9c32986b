package app.dior

import optimistic.FavoriteUpdate
import norneza.productListWithUpdatedIsFavorite

// Kotlin synthesized class
public class ProductListMapper(id: Long, includeInactive: Boolean) : FavoriteUpdate {
    @JvmField val id : Long = id
    @JvmField val includeInactive : Boolean = includeInactive

    /**
     * Only List values are accepted; null or a non-list value throws before any item is updated.
     */
    public override fun apply(value: Any?): Any? {
        val list = value as List<*>
        return productListWithUpdatedIsFavorite(this.id, list, this.includeInactive)
    }
}
