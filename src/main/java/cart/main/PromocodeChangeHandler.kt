package cart.main

import kotlin.Unit

/**
 * Adapts the nullable text callback to the promo code input.
 */
internal class PromocodeChangeHandler(
    private val actions: ShopActions
) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        // Null becomes an empty string, so actions always receive non-null text.
        actions.getPromoCodeInputControl().onTextChanged(p1.orEmpty())
    }
}
