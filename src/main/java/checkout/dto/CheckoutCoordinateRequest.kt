/*
 * Holds a latitude and longitude pair for serialization.
 */
package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the address request, these coordinates are nullable Doubles.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutCoordinateRequest")
data class CheckoutCoordinateRequest(
    @SerialName("latitude")
    val latitude: Double?,
    @SerialName("longitude")
    val longitude: Double?
)
