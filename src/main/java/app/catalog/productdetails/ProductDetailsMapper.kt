/*
 * Optimistic update that shows a product as unavailable before the server confirms it.
 */
package app.catalog.productdetails

import me.brabebex.replica.common.OptimisticUpdate
import app.product3.ProductDetails

class ProductDetailsMapper : OptimisticUpdate<ProductDetails> {

    override fun apply(it: ProductDetails): ProductDetails {
        // The copy keeps every other field and only sets isAvailable to false.
        return it.copy(isAvailable = false)
    }
}
