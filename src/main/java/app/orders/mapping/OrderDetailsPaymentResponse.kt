/*
 * Holds the payment part of an order's details as a kotlinx.serialization class whose fields are
 * all nullable.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the JSON key timelimit into timeLimit.
 */
@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsPaymentResponse")
data class OrderDetailsPaymentResponse(
    val type: Int?,
    val status: Int?,
    val transactionType: String?,
    @SerialName("timelimit") val timeLimit: String?
)
