/*
 * Gives true only when the cart mixes products with onlyStore set and products without it; a
 * missing cart or product list yields false.
 */
package cart.main

import app.ui.utils.LoadableState
import app.ui.utils.orFalse
import cart.CartWithRecommendations

internal val AllProductsSelectedAndRemovable: (LoadableState<CartWithRecommendations?>) -> Boolean = { cartState ->
    val products = cartState.data?.cart?.products

    val allSelectedProducts = products?.any { it.onlyStore }.orFalse()

    val allSelectedProductsAreRemovable = products?.any { it.onlyStore.not() }.orFalse()

    allSelectedProducts && allSelectedProductsAreRemovable
}
