package app.cart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import cart.Cart

// One row per cart item.
fun LazyListScope.cartItems(list: List<Cart.Item>) {
	// No keys are given, so rows are tracked by position; an empty list adds none.
	items(list) { item ->
		CartItemRow(item)
	}
}
