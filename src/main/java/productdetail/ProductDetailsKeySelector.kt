package productdetail

import app.product3.ProductDetails
import catalog2.OfferId

/** The offer a product page shows: a visit is counted once per offer. */
object ProductDetailsKeySelector : (ProductDetails) -> OfferId {
    override fun invoke(it: ProductDetails): OfferId = it.offerId
}
