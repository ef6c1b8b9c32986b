/*
 * Builds a suspend action on a DiorCatalogData replica that rewrites its cached data so favoriteId
 * carries isFavorite; the CatalogKey argument is not read.
 */
package app.dior

import catalog2.CatalogKey
import norneza.DiorCatalogData
import norneza.withUpdatedIsFavorite
import me.brabebex.replica.single.Replica

object UpdateLocalFavorites4Continuation {
  fun updateLocalFavorites4(
    favoriteId: Long,
    isFavorite: Boolean,
  ): suspend Replica<DiorCatalogData>.(CatalogKey) -> Unit = {
    update {
      it.withUpdatedIsFavorite(favoriteId, isFavorite)
    }
  }
}
