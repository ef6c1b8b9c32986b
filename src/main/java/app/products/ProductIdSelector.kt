/*
 * Key function for grid items that returns the product id value and ignores the index.
 */
package app.products

import norneza.DiorProduct

object ProductIdSelector : (Int, DiorProduct) -> Long {
    override fun invoke(idx: Int, product: DiorProduct): Long {
        return product.productId.value
    }
}
