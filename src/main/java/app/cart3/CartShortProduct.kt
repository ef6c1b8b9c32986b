/*
 * Serializable cart entry that pairs a product id with its count.
 */
package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.CartShortProduct")
data class CartShortProduct(
    val productId: Int,
    val count: Int
)
