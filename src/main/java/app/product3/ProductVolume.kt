/*
 * Holds one selectable volume of an offer, whose cost may be missing.
 */
package app.product3

import catalog2.Money
import catalog2.OfferId

data class ProductVolume(
    val offerId: OfferId,
    val value: String,
    val cost: Money?,
    val isAvailable: Boolean
)
