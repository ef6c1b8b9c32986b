/*
 * Works as a list function that sets the favorite flag to isFavorite on the product whose
 * ProductId is built from timestamp.
 */
package app.dior

import catalog2.ProductId
import norneza.DiorProduct
import norneza.withUpdatedIsFavorite

internal class FavoriteListMapper(
    private val timestamp: Long,
    private val isFavorite: Boolean
) : (List<DiorProduct>) -> List<DiorProduct> {
    public override operator fun invoke(replicaList: List<DiorProduct>): List<DiorProduct> {
        return replicaList.withUpdatedIsFavorite(ProductId(timestamp), isFavorite)
    }
}
