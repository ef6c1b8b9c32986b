/*
 * Serializable discount entry with a name and an integer sum, both required.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.DiscountResponse")
data class DiscountResponse(
    val name: String,
    val sum: Int
)
