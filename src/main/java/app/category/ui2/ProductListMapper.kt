package app.category.ui2

import catalog2.ProductId
import app.ui.utils.LoadableState

object ProductListMapper : (LoadableState<List<ProductId>>) -> List<ProductId> {
    /**
     * Gives an empty list while the state holds no data yet.
     */
    override fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> =
        state.data.orEmpty()
}
