/*
 * Describes a data source: keyed paged replicas of landing data by Long key and of products data
 * by NorneZaQuery, a keyed replica of grouped products, and two suspend calls that set a product's
 * favorite flag.
 */
package app.dior

import app.brand2.NorneZaGroupedProducts
import app.brand2.NorneZaLandingData
import app.brand2.NorneZaQuery
import catalog2.Category
import catalog2.ProductsData
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.keyed.KeyedReplica

interface DiorRepository {
  val stateFlow: KeyedPagedReplica<Long, NorneZaLandingData>

  suspend fun updatePromotionFavorite(
    query: NorneZaQuery,
    productId: Long,
    isFavorite: Boolean,
    category: Category?,
  )

  /**
   * Takes updatePromotionFavorite's arguments plus a flag that skips sending the favorite;
   * category may be null.
   */
  suspend fun updatePromotionFavoriteWithStatus(
    item: NorneZaQuery,
    productId: Long,
    isFavorite: Boolean,
    isSelected: Category?,
    setFavorite: Boolean,
  )

  val errorFlow: KeyedPagedReplica<NorneZaQuery, ProductsData>

  /**
   * Unlike the two paged replicas, this one holds one whole list per query.
   */
  val norneZaSource: KeyedReplica<NorneZaQuery, List<NorneZaGroupedProducts>>
}
