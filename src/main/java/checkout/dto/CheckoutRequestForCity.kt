/*
 * Serializable checkout request that names a city by its name and its cityFias value, both
 * nullable.
 */
package checkout.dto

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutRequestForCity")
data class CheckoutRequestForCity(
    val city: String?,
    val cityFias: String?
)
