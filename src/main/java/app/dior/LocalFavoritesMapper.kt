package app.dior

import catalog2.markFavorites
import updates.FavoriteUpdate

/**
 * A FavoriteUpdate that sets one product's favorite flag within a list.
 */
class LocalFavoritesMapper(
  private val productId: Long,
  private val isFavorite: Boolean,
) : FavoriteUpdate<List<*>> {
  override fun apply(products: List<*>): List<*> =
    markFavorites(productId, products, isFavorite)
}
