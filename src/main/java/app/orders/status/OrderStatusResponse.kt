/*
 * Describes an order status payload decoded with kotlinx.serialization.
 */
package app.orders.status

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The hold expiration is read from the key experationDateTimeHold. It and status may be null,
 * while price and paymentMethod are required.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.status.OrderStatusResponse")
data class OrderStatusResponse(
    val price: Int,
    val paymentMethod: Int,
    @SerialName("experationDateTimeHold")
    val expirationDateTimeHold: String?,
    val status: Int?,
)
