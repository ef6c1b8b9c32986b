package app.category.ui2

import catalog2.ProductId
import catalog2.ShortCart
import app.ui.utils.LoadableState

object ProductListMapper : (LoadableState<ShortCart>) -> List<ProductId> {
    /**
     * The products of the cart; an empty list while the state holds no data yet.
     */
    override fun invoke(state: LoadableState<ShortCart>): List<ProductId> =
        state.data?.products?.map { it.productId }.orEmpty()
}
