/*
 * One colour variant of a product: its offer, name, colour image URL, optional price and
 * availability.
 */
package app.product3

import catalog2.Money
import catalog2.OfferId

data class ProductColor(
    val offerId: OfferId,
    val name: String,
    val colorUrl: String,
    val cost: Money?,
    val isAvailable: Boolean
) {
    companion object {
        const val EMPTY_ID = 0
    }
}
