package app.dior

import optimistic.FavoriteUpdate
import norneza.withUpdatedIsFavorite

// Kotlin synthesized class
public class NorneZaListMapper(productIds: Long, includeInactive: Boolean) : FavoriteUpdate {
    @JvmField val productIds : Long = productIds
    @JvmField val includeInactive : Boolean = includeInactive

    /**
     * Only a List is accepted; null or any other type throws before withUpdatedIsFavorite runs.
     */
    public override fun apply(value: Any?): Any? {
        val list = value as List<*>
        return withUpdatedIsFavorite(this.productIds, list, this.includeInactive)
    }
}
