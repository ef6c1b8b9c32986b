/*
 * Turns a loadable list of product ids into a plain list, which is empty while no data is present.
 */
package app.catalog.ui

import app.ui.utils.LoadableState
import catalog2.ProductId

internal object BrandProductsMapper : (LoadableState<List<ProductId>>) -> List<ProductId> {
    override fun invoke(state: LoadableState<List<ProductId>>): List<ProductId> = state.data.orEmpty()
}
