/*
 * Unwraps a loadable list of product ids, using an empty list while data is null.
 */
package app.catalog.home

import app.ui.utils.LoadableState
import catalog2.ProductId

internal object StateLinesSelector : (LoadableState<List<ProductId>>) -> List<ProductId> {
    override fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> {
        return (state.data ?: emptyList())
    }
}
