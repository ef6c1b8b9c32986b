/*
 * Maps product details to their offer id.
 */
package productdetail

import app.product3.ProductDetails
import catalog2.OfferId

internal object ProductIdMapper : (ProductDetails) -> OfferId {
    
    override fun invoke(it: ProductDetails) = it.offerId
}
