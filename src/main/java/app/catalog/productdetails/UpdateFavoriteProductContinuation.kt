/*
 * Passes one offer's favorite change straight to the store's updateFavorite and suspends until
 * that call finishes.
 */
package app.catalog.productdetails

import app.catalog.data.AdProductsStore
import app.functions.FavoriteUpdate
import catalog2.OfferId

suspend fun UpdateFavoriteProductContinuation(
    dataSource: AdProductsStore,
    productRef: OfferId,
    favoriteUpdate: FavoriteUpdate
) {
    dataSource.updateFavorite(productRef, favoriteUpdate)
}
