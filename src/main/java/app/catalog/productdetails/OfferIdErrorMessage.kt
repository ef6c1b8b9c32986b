/*
 * Formats an offer id as text for error messages, for example "offerId = 42".
 */
package app.catalog.productdetails

import catalog2.OfferId

object OfferIdErrorMessage : (OfferId) -> String {

    override fun invoke(offerId: OfferId): String {
        return "offerId = ${offerId.value}"
    }
}
