package app.orders.events

import catalog2.OfferId
import model.Position
import catalog2.ProductId
import model.Query
import model.Source

/**
 * Only offerId is required. Equality compares all five fields, so null context fields count too.
 */
data class TelviDexRequested(
    val offerId: OfferId,
    val productId: ProductId?,
    val query: Query?,
    val source: Source?,
    val position: Position?,
) : HomeActions.Intent
