/*
 * Builds a product label from the offer id alone.
 */
package app.categoryinfo

import catalog2.Product

object ProductLabelFormatter : (Int, Product) -> String {
    override fun invoke(idx: Int, product: Product): String {
        return "product ${product.offerId}"
    }
}
