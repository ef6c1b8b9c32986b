/*
 * Tells whether the loaded cart has a selected product amount above zero.
 */
package cart.main

import app.ui.utils.LoadableState
import app.ui.utils.orZero
import cart.CartWithRecommendations

internal class DiscountPositivePredicate : Function1<LoadableState<CartWithRecommendations>, Boolean> {
    override fun invoke(state: LoadableState<CartWithRecommendations>): Boolean {
        // Missing data or a missing cart yields null before orZero is applied.
        return state.data?.cart?.selectedProductAmount.orZero() > 0
    }
}
