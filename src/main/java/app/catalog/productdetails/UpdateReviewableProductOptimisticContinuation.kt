/*
 * Sends one offer's favorite change to the store's updateFavorite, the same single call
 * UpdateFavoriteProductContinuation makes.
 */
package app.catalog.productdetails

import app.catalog.data.AdProductsStore
import app.functions.FavoriteUpdate
import catalog2.OfferId

suspend fun UpdateReviewableProductOptimisticContinuation(
    dataSource: AdProductsStore,
    productRef: OfferId,
    favoriteUpdate: FavoriteUpdate
) {
    dataSource.updateFavorite(productRef, favoriteUpdate)
}
