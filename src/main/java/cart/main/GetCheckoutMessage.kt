package cart.main

import app.ui.utils.LoadableState
import cart.CartWithRecommendations

/**
 * Null when there is no cart data or no order details.
 */
internal val GetCheckoutMessage: (LoadableState<CartWithRecommendations?>) -> String? = {
    it.data?.cart?.orderDetails?.maxOrderLimit
}
