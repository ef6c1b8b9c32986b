/*
 * Ignores the index and returns S1.a_2.a applied to the offer id value and "product ".
 */
package catalog

import catalog2.Product

object ProductNameLambda : (Int, Product) -> Any? {
    override fun invoke(index: Int, product: Product) = S1.a_2.a(product.offerId.value, "product ")
}
