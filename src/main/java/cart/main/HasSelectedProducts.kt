/*
 * True when any cart product is available; missing cart data or an empty product list gives false.
 */
package cart.main

import app.ui.utils.LoadableState
import app.ui.utils.orFalse
import cart.CartWithRecommendations

internal val HasSelectedProducts: (LoadableState<CartWithRecommendations>) -> Boolean = { cartState ->
    val products = cartState.data?.cart?.products
    (products?.any { it.isAvailable }).orFalse()
}
