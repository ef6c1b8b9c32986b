/*
 * When invoked, applies the transform to the entry of the keyed Cart replica stored under the
 * bonusSelected key.
 */
package app.cart2

import cart.Cart
import me.brabebex.replica.keyed.KeyedReplica
import update.FavoriteUpdate

class SpendBonusUpdateInvoker(
    private val updater: KeyedReplica<Boolean, Cart>,
    private val bonusSelected: Boolean,
    private val transform: FavoriteUpdate<Cart, Cart>,
) {
    suspend operator fun invoke() {
        updater.updateData(bonusSelected, transform)
    }
}
