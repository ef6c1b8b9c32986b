package cart.main

import catalog2.ProductId

/**
 * Handler that routes product actions to the shop actions.
 */
class ProductActionHandler(private val viewModel: ShopActions) : (ProductId) -> Unit {
    /**
     * Passes each product id unchanged to actionFullCatalog.
     */
    override operator fun invoke(p1: ProductId) {
        viewModel.actionFullCatalog(p1)
    }
}
