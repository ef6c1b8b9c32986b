package order_placement

import catalog2.ProductId

/** How many of one product (a cart line or a gift) an order holds. */
data class ProductAmount(
    val productId: ProductId,
    val amount: Int,
)
