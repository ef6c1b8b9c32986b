package app.catalog.productdetails

import mapping.FavoriteUpdate
import app.product3.ProductDetails

class ProductDetailsMapper : FavoriteUpdate<ProductDetails> {

    /**
     * Only isAvailable changes; copy keeps every other field.
     */
    override fun apply(it: ProductDetails): ProductDetails {
        return it.copy(isAvailable = false)
    }
}
