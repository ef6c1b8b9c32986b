/*
 * Toggles a cart product's selection and plays a long-press haptic only when the product goes from
 * unselected to selected.
 */
package app.cart

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import catalog2.ProductId
import cart.Cart

class AddToCartAction(
    private val item: Cart.Product,
    private val hapticFeedback: HapticFeedback,
    private val onToggle: (ProductId, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        val item = item
        if (!item.isSelected) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
        // Passes the negated current flag, so a selected product becomes unselected and the
        // reverse.
        onToggle.invoke(item.productId, !item.isSelected)
    }
}
