/*
 * Suspending collector that seeds selectedAddress from the data of each value while it is still
 * null. A null data leaves it open for the next value.
 */
package app.courier.address

import order_placement.CartItems
import app.ui.utils.LoadableState

class InitialAddressCollector(
    private val component: RealCourierDeliveryAddressComponent,
) : suspend (LoadableState<CartItems>) -> Unit {

    override suspend fun invoke(value: LoadableState<CartItems>) {
        if (component.selectedAddress == null) {
            component.selectedAddress = value.data
        }
    }
}
