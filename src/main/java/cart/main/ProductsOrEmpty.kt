/*
 * Unwraps the loaded product list, substituting an empty list when there is no data.
 */
package cart.main

import app.ui.utils.LoadableState
import cart.Cart

internal val ProductsOrEmpty: (LoadableState<List<Cart.Product>?>) -> List<Cart.Product> = { it.data ?: emptyList() }
