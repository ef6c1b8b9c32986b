package cart.main

import app.ui.utils.LoadableState
import cart.CartWithRecommendations

/**
 * True when the order stays within the order limit (isExceed false); a missing cart or missing
 * order details gives false.
 */
internal val IsEligibleForCheckout: (LoadableState<CartWithRecommendations>) -> Boolean = {
    it.data?.cart?.orderDetails?.isExceed == false
}
