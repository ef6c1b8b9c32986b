/*
 * Opens a product through the given CatalogActionAdapter only when it has an offer id and isFound
 * is true; otherwise it does nothing. The review count is sent as position text, so a null count
 * becomes "null".
 */
package app.catalog.ui3

import catalog2.PositionData
import app.orders.OrderDetailsProduct

class FavoriteToggleAction(
    val product: OrderDetailsProduct,
    val actions: CatalogActionAdapter,
    val reviewCount: Int?,
) : () -> Unit {
    override fun invoke() {
        val offerId = product.offerId
        if (offerId == null || !product.isFound) {
            return
        }
        actions.invoke(
            offerId,
            product.id,
            null,
            null,
            PositionData(reviewCount.toString()),
        )
    }
}
