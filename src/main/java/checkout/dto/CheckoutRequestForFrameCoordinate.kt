/*
 * Serializable checkout request that holds a rectangle, the current user location as a coordinate,
 * a city name and a cityFias value, all nullable.
 */
package checkout.dto

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutRequestForFrameCoordinate")
data class CheckoutRequestForFrameCoordinate(
    val rectangle: CheckoutRectangleRequest?,
    val currentUserLocation: CheckoutCoordinateRequest?,
    val city: String?,
    val cityFias: String?
)
