package catalog

import catalog2.Product
import strings.Concat

object ProductNameLambda : (Int, Product) -> Any? {
    /**
     * The result depends only on product.offerId and the fixed "product " text.
     */
    override fun invoke(index: Int, product: Product) = Concat.join(product.offerId, "product ")
}
