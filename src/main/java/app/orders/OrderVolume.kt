/*
 * Serializable wrapper keeping an order's volume as an unparsed string.
 */
package app.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.my_orders.OrderVolume")
data class OrderVolume(
    val value: String
)
