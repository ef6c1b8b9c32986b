/*
 * Maps a loadable product-details state to its product id, but only when the product is marked
 * unavailable; otherwise it returns null.
 */
package productdetail

import app.product3.ProductDetails
import app.ui.utils.LoadableState
import catalog2.ProductId

internal object CartItemMapper : (LoadableState<ProductDetails>) -> ProductId? {
    override fun invoke(details: LoadableState<ProductDetails>): ProductId? {
        return details.data?.productId?.takeIf { details.data?.isAvailable == false }
    }
}
