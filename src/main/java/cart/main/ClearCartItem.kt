/*
 * Renders the clear-cart section as a lazy-list item, wiring its checkbox to ShopActions through a
 * mode-0 ClearCartHandler and its delete-all action to onDeleteAll.
 */
package cart.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.ClearCartSection
import cart.Cart

/**
 * Clear-cart row rendered inside the lazy list.
 */
class ClearCartItem(
    private val state: Cart,
    private val viewModel: ShopActions,
    private val isChecked: State<Boolean>
) {
    /**
     * isChecked is read during composition, so a change to that State recomposes the item with the
     * new checkbox value.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        ClearCartSection(
            modifier = Modifier.padding(horizontal = 8.dp),
            amount = state.selectedProductAmount,
            gift = state.giftAmount,
            onClearCartCheckboxCheckedChange = ClearCartHandler(viewModel),
            onDeleteAll = { viewModel.onDeleteAll() },
            checked = isChecked.value
        )
    }
}
