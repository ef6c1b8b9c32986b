/*
 * Maps a LoadableState of product ids to its data, or an empty list when data is null.
 */
package app.norneza.category

import app.ui.utils.LoadableState
import catalog2.ProductId

object SubcategoriesSelector : (LoadableState<List<ProductId>>) -> List<ProductId> {
    override fun invoke(
        state: LoadableState<List<ProductId>>
    ): List<ProductId> {
        return state.data ?: emptyList()
    }
}
