/*
 * Yields the order details' maxOrderLimit, or null if any link is missing.
 */
package cart.main

import catalog2.Money

import app.ui.utils.LoadableState
import cart.CartWithRecommendations

internal val GetCheckoutMessage: (LoadableState<CartWithRecommendations>) -> Money? = {
    it.data?.cart?.orderDetails?.maxOrderLimit
}
