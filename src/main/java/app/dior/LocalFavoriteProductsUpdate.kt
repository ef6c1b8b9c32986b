/*
 * Applies a favorite change to a PhysicalReplica's cached list by handing update a mapper. The
 * mapper rewrites the list through withUpdatedFavoriteState, using the product identified by
 * timestamp and the new flag.
 */
package app.dior

import norneza.withUpdatedFavoriteState
import me.brabebex.replica.single.PhysicalReplica

internal object LocalFavoriteProductsUpdate {
    public suspend operator fun invoke(replicaController: PhysicalReplica, timestamp: Long, favorite: Boolean) {
        replicaController.update(LocalFavoriteProductsMapper(timestamp, favorite))
    }

    private class LocalFavoriteProductsMapper(
        private val timestamp: Long,
        private val isFavorite: Boolean
    ) : (List<Product>) -> List<Product> {
        public override operator fun invoke(replicaList: List<Product>): List<Product> {
            return withUpdatedFavoriteState(timestamp, replicaList, isFavorite)
        }
    }
}
