package app.dior

import app.brand2.NorneZaQuery
import catalog2.Category
import replica.paged.Flow
import store.AdProductsStore

interface DiorRepository {
  fun getStateFlow(): Flow<*>

  suspend fun updateFavorite(
    query: NorneZaQuery,
    productId: Long,
    isFavorite: Boolean,
    category: Category?,
  )

  /**
   * Takes updateFavorite's arguments plus a refresh flag; category may be null.
   */
  suspend fun updateFavoriteAndRefresh(
    query: NorneZaQuery,
    productId: Long,
    isFavorite: Boolean,
    category: Category?,
    refresh: Boolean,
  )

  fun getLineStateFlow(): Flow<*>

  fun getSharedScope(): AdProductsStore
}
