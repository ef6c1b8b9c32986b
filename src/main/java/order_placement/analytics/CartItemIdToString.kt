/*
 * Maps a cart product to its product id as decimal text.
 */
package order_placement.analytics

import cart.Cart

val CartItemIdToString: (Cart.Product) -> String = { it.productId.toString() }
