/*
 * Serializable discount line of order details: a name and an integer sum, both allowed to be null.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsDiscountResponse")
data class OrderDetailsDiscountResponse(
    val name: String?,
    val sum: Int?
)
