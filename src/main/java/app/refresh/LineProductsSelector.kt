/*
 * Returns the loaded product ids, or an empty list while data is null.
 */
package app.refresh

import app.ui.utils.LoadableState
import catalog2.ProductId

object LineProductsSelector {
  operator fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> =
    state.data.orEmpty()
}
