/*
 * Serializable order line item: image may be null, holding the product id and a found flag.
 */
package app.orders

import catalog2.ProductId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing isFound field decodes as true because of its default.
 */
@SerialName("com.valnodor.mobileapp.features.orders.domain.my_orders.OrderProduct")
@Serializable
data class OrderProduct(
    val image: String?,
    val id: ProductId,
    val isFound: Boolean = true
) {

    companion object
}
