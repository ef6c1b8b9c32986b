package productdetail

import app.product3.ProductDetails
import catalog2.ProductId

/**
 * Single shared mapper that reads the product's ProductId.
 */
object ProductDetailsIdMapper : Function1<ProductDetails, ProductId> {
    override fun invoke(it: ProductDetails): ProductId = it.productId
}
