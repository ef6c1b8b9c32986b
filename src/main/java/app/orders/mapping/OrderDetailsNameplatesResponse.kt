/*
 * Serializable nameplate of order details: a required id and name, with an optional code, view
 * number and color.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails on a null id or name, since only these two properties are non-nullable.
 */
@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsNameplatesResponse")
data class OrderDetailsNameplatesResponse(
    val id: Long,
    val name: String,
    val code: String?,
    val view: Int?,
    val color: String?
)
