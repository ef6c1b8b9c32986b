package cart.main

import catalog2.ProductId

/**
 * Handler that routes product actions to the shop actions.
 */
class ProductActionHandler(private val viewModel: ShopActions) : (ProductId) -> Unit {
    /**
     * Passes each product id unchanged to selectProduct (one more of the product).
     */
    override operator fun invoke(p1: ProductId) {
        viewModel.selectProduct(p1)
    }
}
