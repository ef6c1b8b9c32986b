package app.orders.deliverymethod

import Oe.DeliveryMethod
import Oe.DeliveryOption
import li.MutableState

/**
 * Cart state and actions behind the delivery method screen.
 */
interface CartComponent2 {

    /**
     * Events from the cart. Each is a singleton with no payload.
     */
    sealed interface CartEvent {
        data object CartChanged : CartEvent
        data object SelfDeliveryRequested: CartEvent
        data object CourierDeliveryRequested: CartEvent
    }

    val deliveryMethods : MutableState<List<DeliveryOption>>
    val selectedMethod : MutableState<DeliveryOption>
    fun isCartEmpty(): Boolean
    fun selectMethod(method: DeliveryMethod)
    fun dismiss()
}
