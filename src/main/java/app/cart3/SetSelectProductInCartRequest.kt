/*
 * Serializable request body pairing one cart product id with whether that product is selected.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable()
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.SetSelectProductInCartRequest")
class SetSelectProductInCartRequest(
    val id: Long,
    val isSelected: Boolean,
)
