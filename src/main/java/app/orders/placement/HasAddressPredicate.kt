package app.orders.placement

import cart.Cart
import app.ui.utils.LoadableState
import app.ui.utils.orFalse
import app.ui.utils.orZero

/**
 * True when the loaded cart spends bonuses and its bonus write-off is above zero.
 */
object HasAddressPredicate : Function1<LoadableState<Cart>, Boolean> {
    override fun invoke(p1: LoadableState<Cart>): Boolean {
        val cartVal = p1.data
        val orderDetailsVal = cartVal?.orderDetails
        // Missing data or flag goes through orFalse and gives false. The write-off is checked only
        // when spending bonuses.
        return if (orderDetailsVal?.isSpendBonuses.orFalse()) {
            orderDetailsVal?.bonuses?.writeOff?.value.orZero() > 0
        } else {
            false
        }
    }
}
