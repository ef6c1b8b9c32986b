/*
 * Handles a toggle click whose meaning depends on kind.
 */
package productdetail

import ui.focus.ScrollHandle
import app.orders.events.ShopActionsHolder
import app.product3.ProductDetails
import cart.main.ShopActions

internal class ToggleAction(
    private val uiState: Any,
    private val navigator: Any,
    private val viewModel: Any,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        // A nonzero kind sets the search query to the string held in navigator, then deactivates
        // the scroll handle.
        if (kind != 0) {
            (uiState as ShopActionsHolder).setSearchQuery(navigator as String)
            (viewModel as ScrollHandle).setActive(false)
            return
        }
        val item = uiState as ProductDetails
        // Kind 0: a non-favorite product first calls selectCategory(0), then setLoading receives
        // the negated favorite flag.
        if (!item.isFavorite) {
            (navigator as ShopActions).selectCategory(0)
        }
        val newValue = !item.isFavorite
        (viewModel as ProductDetailsController).setLoading(newValue)
    }
}
