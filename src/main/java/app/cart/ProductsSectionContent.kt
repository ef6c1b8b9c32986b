/*
 * Composable wrapper that forwards its eight stored values to InputStateFlow, with the composer,
 * each time it is invoked.
 */
package app.cart

import androidx.compose.runtime.h_2
import cart.Cart.Gift
import catalog2.Money
import androidx.compose.ui.focus.FocusManager

/** Повторно вызывает [InputStateFlow] при рекомпозиции. */
class ProductsSectionContent(
    private val minPrice: Money,
    private val maxPrice: Money,
    private val isCompact: Boolean,
    private val isAnimated: Boolean,
    private val onAction: GiftSheetAction,
    private val promoItems: List<Gift>,
    private val dialogState: FocusManager,
    private val onClose: CloseSheetAction,
    changed: Int,
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, flags: Int) {
        // updatedFlags comes from K.n_2.d with a constant argument, not from the incoming flags or
        // from the changed constructor value.
        val updatedFlags = K.n_2.d(2359297)
        InputStateFlow(
            minPrice, maxPrice, isCompact, isAnimated, onAction, promoItems,
            dialogState, onClose, composer, updatedFlags,
        )
    }
}
