/*
 * Holds the brand attached to an order details product, with nullable id, code and name.
 */
package app.orders.mapping

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.features.orders.data.my_orders.dto.details.OrderDetailsProductsBrand")
data class OrderDetailsProductsBrand(
    val id: Long?,
    val code: String?,
    val name: String?
)
