/*
 * Keys each product in a lazy list by its productId, ignoring the index.
 */
package app.detail.ui

import catalog2.Product

object ProductKeySelector : (Int, Product) -> Any {
    override fun invoke(index: Int, product: Product): Any = product.productId
}
