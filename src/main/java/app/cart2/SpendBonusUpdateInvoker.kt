package app.cart2

import cart.Cart
import store.AdProductsStore
import update.FavoriteUpdate

class SpendBonusUpdateInvoker(
    private val updater: AdProductsStore<Boolean, Cart>,
    private val bonusSelected: Boolean,
    private val transform: FavoriteUpdate<Cart, Cart>,
) {
    /**
     * Holds the key and transform so the update runs later with no arguments.
     */
    suspend operator fun invoke() {
        updater.updateData(bonusSelected, transform)
    }
}
