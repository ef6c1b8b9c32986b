/*
 * Serializable checkout request that carries an optional address object and an optional city name.
 */
package checkout.dto

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutRequestForAddress")
data class CheckoutRequestForAddress(
    val address: CheckoutAddressRequest?,
    val city: String?
)
