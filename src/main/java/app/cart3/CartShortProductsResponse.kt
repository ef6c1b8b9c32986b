package app.cart3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * total is kept as sent; nothing here checks it against the products list.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.cart.dto.CartShortProductsResponse")
data class CartShortProductsResponse(
    val products: List<CartShortProduct>,
    val total: Int
)
