/*
 * Serializable request carrying a single promo code, which defaults to null.
 */
package app.cart3

import kotlinx.serialization.Serializable

@Serializable
data class SetPromoRequest(
    val promoCode: String? = null,
) {
    companion object
}
