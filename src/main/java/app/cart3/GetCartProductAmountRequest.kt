/*
 * Request body for cart product amounts, carrying only an optional deviceId that defaults to null.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.GetCartProductAmountRequest")
data class GetCartProductAmountRequest(
    val deviceId: String? = null
)
