/*
 * Serializable lookup key for one order: its id plus an offline flag, false by default.
 */
package app.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.my_orders.OrderQuery")
data class OrderQuery(
    val orderId: OrderId,
    val isOfflineOrder: Boolean = false
) {
    companion object
}
