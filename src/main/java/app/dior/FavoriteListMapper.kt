package app.dior

import norneza.withUpdatedIsFavorite

/**
 * Replica list mapper that sets favorite state through withUpdatedIsFavorite, passing the
 * timestamp.
 */
internal class FavoriteListMapper(
    private val timestamp: Long,
    private val isFavorite: Boolean
) : (List<Product>) -> List<Product> {
    public override operator fun invoke(replicaList: List<Product>): List<Product> {
        return withUpdatedIsFavorite(timestamp, replicaList, isFavorite)
    }
}
