package pickup

import cart.Cart
import app.orders.OrderDetailsProduct
import order_placement.PickupPoint

/**
 * Groups one pickup point with its order products and gifts; equals, hashCode and copy come from
 * the data class.
 */
data class PickupPointInfo(
    val point: PickupPoint,
    val products: List<OrderDetailsProduct>,
    val gifts: List<Cart.Gift>
) {
    companion object {
        init {
            // a sample instance is built once when the class is loaded
            PickupPointInfo(
                point = PickupPoint.sample(1),
                products = OrderDetailsProduct.createSampleProducts(3),
                gifts = Cart.Gift.DEFAULT_GIFTS,
            )
        }
    }
}
