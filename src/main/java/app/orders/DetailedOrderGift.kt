/*
 * Serializable gift whose image and info may be null; isFound defaults to true when omitted.
 */
package app.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.my_orders.DetailedOrderGift")
data class DetailedOrderGift(
    val image: String?,
    val name: String,
    val info: String?,
    val isFound: Boolean = true,
)
