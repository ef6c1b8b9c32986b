/*
 * Kinds 0 to 4 pick one method each on five receiver types, and any other kind, negatives
 * included, calls NewsViewModel.onLoadNext. The cast ties each kind to a type: kind 1 with a
 * CatalogActions receiver throws ClassCastException.
 */
package catalog

import app.catalog.ui3.CatalogCallbacks
import app.courier.address.CourierDeliveryAddressComponent
import app.orders.events.HomeActions
import news.ui.NewsViewModel
import productdetail.ProductDetailsController

/** Invokes the no-argument action selected by [kind] on [receiver]. */
class DispatchShareRef(
    val kind: Int,
    val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as CatalogActions).onCatalogClick()
            1 -> (receiver as ProductDetailsController).onShareClick()
            2 -> (receiver as CatalogCallbacks).onGiftShowClick()
            3 -> (receiver as CourierDeliveryAddressComponent).onDetailsSet()
            4 -> (receiver as HomeActions).onGarmeLixClick()
            else -> (receiver as NewsViewModel).onLoadNext()
        }
    }
}
