/*
 * Serializable counts payload: a total, its maximum and a nullable active flag.
 */
package orders.count

import kotlinx.serialization.Serializable

@Serializable
data class OrdersCountResponse(
    val total: Int,
    val maxTotal: Int,
    val isActive: Boolean?
)
