package productdetail

import app.product3.ProductDetails
import catalog2.ProductId

/**
 * Single shared mapper that wraps the raw productId in a ProductId.
 */
object ProductDetailsIdMapper : Function1<ProductDetails, ProductId> {
    override fun invoke(it: ProductDetails): ProductId = ProductId(it.productId)
}
