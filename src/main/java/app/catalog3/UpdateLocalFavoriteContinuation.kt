/*
 * Marks products as favorite or not in a cached list of product queries by handing the replica a
 * mapper that rewrites its data with markFavorites, using the given timestamp and flag.
 */
package app.catalog3

import app.catalog2.markFavorites
import me.brabebex.replica.single.PhysicalReplica
import shop.catalog.ProductsQuery

class UpdateLocalFavoriteContinuation(
    private val updatedAt: Long,
    private val isFavorite: Boolean
) {
    suspend operator fun invoke(replica: PhysicalReplica<List<ProductsQuery>>, query: ProductsQuery) {
        replica.mutateData(LocalFavoriteMapper(updatedAt, isFavorite))
    }

    private class LocalFavoriteMapper(
        private val updatedAt: Long,
        private val isFavorite: Boolean
    ) : Function1<List<ProductsQuery>, List<ProductsQuery>?> {

        override fun invoke(queries: List<ProductsQuery>): List<ProductsQuery>? {

            return markFavorites(updatedAt, queries, isFavorite)
        }
    }
}
