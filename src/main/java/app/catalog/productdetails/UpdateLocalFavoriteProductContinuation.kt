/*
 * Marks or unmarks one product id as favorite by passing withUpdatedIsFavorite as the transform to
 * the source's update.
 */
package app.catalog.productdetails

import app.catalog.data.FavoriteSource
import app.product3.withUpdatedIsFavorite

suspend fun UpdateLocalFavoriteProductContinuation(
    favoriteSource: FavoriteSource,
    productId: Long,
    isFavorite: Boolean
) {
    favoriteSource.update { product ->
        product.withUpdatedIsFavorite(productId, isFavorite)
    }
}
