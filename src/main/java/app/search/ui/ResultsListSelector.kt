/*
 * Turns a loadable product-list state into a plain list, giving an empty list whenever the state
 * holds no data.
 */
package app.search.ui

import app.ui.utils.LoadableState
import catalog2.Product

object ResultsListSelector : Function1<LoadableState<List<Product>>, List<Product>> {
    override fun invoke(state: LoadableState<List<Product>>): List<Product> {
        val data = state.data
        return data ?: emptyList()
    }
}
