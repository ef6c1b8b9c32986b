package cart.main

import app.ui.utils.LoadableState
import app.ui.utils.orFalse
import cart.CartWithRecommendations

/**
 * True only when isExceed is true; a missing cart or missing order details gives false.
 */
internal val IsEligibleForCheckout: (LoadableState<CartWithRecommendations>) -> Boolean = {
    it.data?.cart?.orderDetails?.isExceed.orFalse()
}
