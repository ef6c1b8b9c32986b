/*
 * Tells whether every available cart product is selected.
 */
package cart.main

import app.ui.utils.LoadableState
import cart.CartWithRecommendations

internal val AllSelectedProductsRemovable: (LoadableState<CartWithRecommendations>) -> Boolean = AllSelectedProductsRemovable@{ cartState ->
    val products = cartState.data?.cart?.products

    // Absent cart or products returns false early; no available products makes all() below true.
    val availableProducts = products?.filter { it.isAvailable } ?: return@AllSelectedProductsRemovable false

    val allSelectedProductsAreRemovable = availableProducts.all { it.isSelected }

    allSelectedProductsAreRemovable
}
