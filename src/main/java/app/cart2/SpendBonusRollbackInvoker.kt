/*
 * When invoked, applies the given transform to the data of the single Cart replica.
 */
package app.cart2

import cart.Cart
import me.brabebex.replica.single.Replica
import update.FavoriteUpdate

class SpendBonusRollbackInvoker(
    private val state: Replica<Cart>,
    private val transform: FavoriteUpdate<Cart, Cart>,
) {
    suspend operator fun invoke() {
        state.updateData(transform)
    }
}
