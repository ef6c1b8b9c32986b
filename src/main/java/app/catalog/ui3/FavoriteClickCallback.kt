/*
 * Click handler that flips a product's favorite flag through the supplied callback.
 */
package app.catalog.ui3

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.orders.OrderDetailsProduct
import catalog2.ProductId

class FavoriteClickCallback(
    private val state: OrderDetailsProduct,
    private val hapticFeedback: HapticFeedback,
    private val onFavoriteChanged: (ProductId, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Products without an id are ignored, and haptic feedback fires only when the product is
        // becoming a favorite, not when it is removed.
        state.id?.let {
            if (!state.isFavorite) hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            onFavoriteChanged(it, !state.isFavorite)
        }
    }
}
