package home

import catalog2.ProductId
import home.club.HomeContent
import home.club.withUpdatedIsFavorite
import me.brabebex.replica.common.OptimisticUpdate

/**
 * The optimistic favourite change of one product in the home content's new and discount lists.
 */
internal data class FavoriteUpdate(
    val productId: ProductId,
    val isFavorite: Boolean,
) : OptimisticUpdate<HomeContent> {
    override fun apply(data: HomeContent): HomeContent = data.withUpdatedIsFavorite(productId.value, isFavorite)
}
