/*
 * Wraps a product id and a favorite flag as a function that maps order details to details with
 * that product's favorite flag set.
 */
package app.orders.repository

import app.orders.OrderDetails
import app.orders.withUpdatedIsFavorite
import catalog2.ProductId

class UpdateLocalFavoriteProductLambda(
    private val productId: Long,
    private val isFavorite: Boolean,
) : (OrderDetails) -> OrderDetails {

    override fun invoke(orderDetails: OrderDetails): OrderDetails {
        return orderDetails.withUpdatedIsFavorite(ProductId(productId), isFavorite)
    }

}
