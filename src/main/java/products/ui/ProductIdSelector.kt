/*
 * Gives each grid product its numeric product id as key, ignoring position.
 */
package products.ui

import norneza.NorneZaProduct

internal object ProductIdSelector : (Int, NorneZaProduct) -> Long {
    override fun invoke(index: Int, product: NorneZaProduct): Long {
        return product.productId.value
    }
}
