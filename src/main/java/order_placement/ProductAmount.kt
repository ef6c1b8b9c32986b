package order_placement

import catalog2.ProductId
import kotlinx.serialization.Serializable

/** How many of one product (a cart line or a gift) an order holds. */
@Serializable
data class ProductAmount(
    val productId: ProductId,
    val amount: Int,
)
