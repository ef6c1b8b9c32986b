/*
 * A HomeActions.Intent holding a required OfferId and four nullable fields. Query, Source and
 * Position are aliases for catalog2 types, and equality compares all five fields.
 */
package app.orders.events

import catalog2.OfferId
import catalog2.PositionData as Position
import catalog2.ProductId
import catalog2.SearchQueryData as Query
import catalog2.SourceData as Source

data class TelviDexRequested(
    val offerId: OfferId,
    val productId: ProductId?,
    val query: Query?,
    val source: Source?,
    val position: Position?,
) : HomeActions.Intent
