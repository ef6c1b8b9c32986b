/*
 * Marks or unmarks one product as a favorite inside a detailed brand, as an optimistic update for
 * the brand replica.
 */
package app.catalog.brands

import me.brabebex.replica.common.OptimisticUpdate
import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock.NorneZaBundleBlock
import catalog2.ProductId
import catalog2.markFavorite

class FavoriteProductTransform(
    private val productId: ProductId,
    private val isFavorite: Boolean,
) : OptimisticUpdate<DetailedBrand> {
    /**
     * Null norneZaInfo stays null; null blocks become an empty list.
     */
    override fun apply(data: DetailedBrand): DetailedBrand {
        // Builds a new DetailedBrand that passes every other field through unchanged; only bundle
        // blocks containing the product get their product list rebuilt by markFavorite, and all
        // other blocks are returned as they are.
        return DetailedBrand(
            data.id, data.code, data.name, data.description, data.fullDescription, data.nameplates, data.logo,
            norneZaInfo = data.norneZaInfo?.let { info ->
                info.copy(
                    blocks = info.blocks?.map { block ->
                        if (block is NorneZaBundleBlock && block.products.any { it.productId == productId }) {
                            block.copy(products = markFavorite(productId, block.products, isFavorite))
                        } else {
                            block
                        }
                    } ?: emptyList()
                )
            }
        )
    }
}
