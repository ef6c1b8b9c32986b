/*
 * Same as the catalog variant but for DiorLineData: the returned replica action marks favoriteId
 * with isFavorite and leaves the CatalogKey unused.
 */
package app.dior

import catalog2.CatalogKey
import norneza.DiorLineData
import norneza.withUpdatedIsFavorite
import me.brabebex.replica.single.Replica

object UpdateLocalFavorites5Continuation {

  fun updateLocalFavorites5(
    favoriteId: Long,
    isFavorite: Boolean,
  ): suspend Replica<DiorLineData>.(CatalogKey) -> Unit = {
    update {
      it.withUpdatedIsFavorite(favoriteId, isFavorite)
    }
  }
}
