/*
 * Formats an offer id as log text, for example "offerId = 42".
 */
package app.catalog.productdetails

import catalog2.OfferId

object OfferIdLogMessage : (OfferId) -> String {

    override fun invoke(it: OfferId): String {
        return "offerId = ${it.value}"
    }
}
