package app.orders.placement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.cart.ui.CartContent
import cart.Cart
import ui.pointer.PointerHandler

/**
 * Lazy list item that shows the cart; a click on it runs [PointerHandler] action 6
 * of the component.
 */
class ActionItemContent(
    private val listState: Cart,
    private val viewModel: OrderPlacementComponent2,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * p1 is unused. The cart is drawn again unless the masked bits of p3 equal 0b010000 and the
     * composer allows skipping.
     */
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skips when nothing changed and the composer allows skipping.
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            // The clickable covers the whole cart content, so a click anywhere on it runs action
            // 6.
            val modifierClickable = Modifier.clickable(
                onClick = PointerHandler(6, viewModel),
            )
            CartContent(listState, modifierClickable, p2, 0b1000, 0)
        } else {
            p2.skipToGroupEnd()
        }
    }
}
