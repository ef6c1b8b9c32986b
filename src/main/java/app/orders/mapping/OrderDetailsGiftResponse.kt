/*
 * Serializable gift entry of order details: a required name plus an optional image, info text and
 * found flag.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsGiftResponse")
data class OrderDetailsGiftResponse(
    val name: String,
    val mainImage: String?,
    val info: String?,
    val isFound: Boolean?
)
