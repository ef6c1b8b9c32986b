/*
 * Request body that describes a rectangular area by two corner coordinates.
 */
package checkout.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Each corner serializes as a nested object. Nothing here checks the corners' order or that they
 * differ.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutRectangleRequest")
data class CheckoutRectangleRequest(
    val firstCorner: CheckoutCoordinateRequest,
    val secondCorner: CheckoutCoordinateRequest
)
