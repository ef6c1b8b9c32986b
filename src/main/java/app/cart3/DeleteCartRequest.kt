/*
 * Request body for deleting a cart; deviceId is optional and defaults to null.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.DeleteCartRequest")
data class DeleteCartRequest(
    val deviceId: String? = null
)
