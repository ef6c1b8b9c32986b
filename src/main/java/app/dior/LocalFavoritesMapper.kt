package app.dior

import catalog2.markFavorites
import me.brabebex.replica.common.OptimisticUpdate

/**
 * A OptimisticUpdate that sets one product's favorite flag within a list.
 */
class LocalFavoritesMapper(
  private val productId: Long,
  private val isFavorite: Boolean,
) : OptimisticUpdate<List<*>> {
  override fun apply(products: List<*>): List<*> =
    markFavorites(productId, products, isFavorite)
}
