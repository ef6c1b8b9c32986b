/*
 * Serializable request body carrying a device id and a batch of per-product selection entries,
 * both of which may be null.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable()
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.SetSelectProductsInCartRequest")
class SetSelectProductsInCartRequest(
    val deviceId: String?,
    val products: List<SetSelectProductInCartRequest>?,
)
