/*
 * Optimistic Cart update that sets a product amount only when withFeatures is true.
 */
package app.cart2

import cart.Cart
import cart.withProductAmount
import catalog2.ProductId
import me.brabebex.replica.common.OptimisticUpdate

class CartBonusUpdate(
    private val bonusType: Int,
    private val bonusValue: Long,
    private val withFeatures: Boolean,
) : OptimisticUpdate<Cart> {
    /**
     * bonusValue becomes the ProductId and bonusType the amount; when withFeatures is false the
     * same cart is returned untouched.
     */
    override fun apply(cart: Cart): Cart = if (withFeatures) {
        cart.withProductAmount(ProductId(bonusValue), bonusType)
    } else cart
}
