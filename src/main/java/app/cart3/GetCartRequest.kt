/*
 * Request body for loading the cart; with no arguments, deviceId is null, packageIsSelected is
 * false and isCheckout is true.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.GetCartRequest")
data class GetCartRequest(
    val deviceId: String? = null,
    val packageIsSelected: Boolean = false,
    val isCheckout: Boolean = true,
)
