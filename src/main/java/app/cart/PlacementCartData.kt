package app.cart

import catalog2.ShortCart
import cart.Cart

/**
 * The full cart's products against the cart's loaded items: first the loaded items the full cart
 * does not hold, second the full cart's products that the loaded items hold.
 */
fun joinCartCheckoutData(
    products: List<Cart.Product>,
    items: List<ShortCart.ProductAmount>,
): Pair<List<ShortCart.ProductAmount>, List<Cart.Product>> =
    items.filter { item -> products.none { it.productId == item.productId } } to
        products.filter { product -> items.any { it.productId == product.productId } }

/** The gifts split into those that go with the order (available) and the rest. */
fun splitGifts(gifts: List<Cart.Gift>): Pair<List<Cart.Gift>, List<Cart.Gift>> = gifts.partition { it.isAvailable }
