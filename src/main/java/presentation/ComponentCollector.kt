package presentation

import app.ui.utils.LoadableState
import cart.CartWithRecommendations
import cartmain.RealCartMainComponent

/**
 * Follows the cart state of [component]: kind 1 puts the cart's applied promo code into the promo
 * code field, so the field shows the code the server holds.
 */
internal class ComponentCollector(
    private val kind: Int,
    private val component: RealCartMainComponent,
) : (LoadableState<CartWithRecommendations>) -> Unit {
    override fun invoke(state: LoadableState<CartWithRecommendations>) {
        val code = state.data?.cart?.promoCode?.code ?: return
        if (kind == 1) component.getPromoCodeInputControl().setText(code)
    }
}
