/*
 * Groups ordered products and the cart's gifts as two separate lists.
 */
package order_placement

import app.orders.OrderDetailsProduct
import cart.Cart

data class CartItems(
  val products: List<OrderDetailsProduct>,
  val gifts: List<Cart.Gift>
)
