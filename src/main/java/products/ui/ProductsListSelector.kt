/*
 * Reads loadable state as a product id list, giving an empty list when data is absent.
 */
package products.ui

import app.ui.utils.LoadableState
import catalog2.ProductId

object ProductsListSelector : (LoadableState<List<ProductId>>) -> List<ProductId> {
    override fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> {
        return state.data ?: emptyList()
    }
}
