/*
 * Unwraps a loadable list of product ids, giving an empty list while its data is null.
 */
package app.norneza

import app.ui.utils.LoadableState
import catalog2.ProductId

internal object NullToEmptyList : (LoadableState<List<ProductId>>) -> List<ProductId> {
    override fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> {
        return state.data ?: emptyList()
    }
}
