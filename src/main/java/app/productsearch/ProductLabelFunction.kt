/*
 * Labels a product using its offer id and ignores the index; offer id 42 gives "popular product
 * 42".
 */
package app.productsearch

import catalog2.Product

object ProductLabelFunction : Function2<Int, Product, String> {
    override fun invoke(p0: Int, p1: Product) = "popular product ${p1.offerId}"
}
