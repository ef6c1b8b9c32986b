/*
 * Defines what the delivery-method screen reads from the cart: a loadable list of delivery
 * options, a selection flag, an emptiness check, refresh, and delivery type selection.
 */
package app.orders.deliverymethod

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import order_placement.DeliveryMethodType
import order_placement.DeliveryOption

interface CartComponent2 {

    /**
     * Three singleton events: cart changed, self delivery requested and courier delivery
     * requested.
     */
    sealed interface CartEvent {
        data object CartChanged : CartEvent
        data object SelfDeliveryRequested: CartEvent
        data object CourierDeliveryRequested: CartEvent
    }

    val deliveryMethods : StateFlow<LoadableState<List<DeliveryOption>>>
    val selectedMethod : StateFlow<Boolean>
    fun isCartEmpty(): Boolean
    fun onRefresh()
    fun onSelectDeliveryType(type: DeliveryMethodType)
}
