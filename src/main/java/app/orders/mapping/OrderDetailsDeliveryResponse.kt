/*
 * Serializable delivery block of order details: nullable type code, name, address and price, plus
 * a required store flag.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keeps the serialized type name fixed even if this class is moved or renamed.
 */
@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsDeliveryResponse")
data class OrderDetailsDeliveryResponse(
    val type: Int?,
    val isStore: Boolean,
    val name: String?,
    val address: String?,
    val price: Int?
)
