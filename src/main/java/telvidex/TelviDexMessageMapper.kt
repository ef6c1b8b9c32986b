/*
 * Picks the cart button state and its label for the product in the details state by checking
 * whether that product's id appears among the short cart's products.
 */
package telvidex

import app.product3.TelviDex
import app.ui.utils.LoadableState
import cart2.CartButtonState
import catalog2.ShortCart
import dev.icerock.moko.resources.desc.desc

class TelviDexMessageMapper(private val component: TelviDexComponent) {
    operator fun invoke(
        detailsState: LoadableState<TelviDex>,
        shortCartState: LoadableState<ShortCart>
    ): CartButtonState {
        val product = detailsState.data
        val cart = shortCartState.data

        val cartProductIds = cart?.products?.map { it.productId } ?: emptyList()
        val isInCart = cartProductIds.find { it == product?.productId } != null

        // Cart membership is checked before availability, so a product already in the cart shows
        // InCart even when it is marked unavailable; a cart that is not loaded gives an empty id
        // list.
        return if (isInCart) {
            CartButtonState.InCart(AppRes.strings.button_already_in_cart.desc())
        } else {
            // A product that has not loaded yet (null data) also falls through to NotAvailable.
            if (product?.productAvailable == true) {
                CartButtonState.AddInCart(AppRes.strings.button_add_to_cart.desc())
            } else {
                CartButtonState.NotAvailable(AppRes.strings.product_not_available.desc())
            }
        }
    }
}
