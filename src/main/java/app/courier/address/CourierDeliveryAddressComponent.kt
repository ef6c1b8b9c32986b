/*
 * Contract for the courier address step: the state flows a screen collects, the handlers for taps
 * and retries, and the events this step defines.
 */
package app.courier.address

import order_placement.CartItems
import order_placement.DeliveryAddress
import order_placement.UserDeliveryAddress
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow

interface CourierDeliveryAddressComponent {

    val dataState: StateFlow<LoadableState<CartItems>>

    val addressesState: StateFlow<LoadableState<List<UserDeliveryAddress>>>

    val suggestions: StateFlow<LoadableState<List<DeliveryAddress>>>

    val form: InputControl

    /**
     * The screen shows suggestions while this is true and saved addresses otherwise.
     */
    val submitEnabled: StateFlow<Boolean>

    fun onRecentAddressClick(address: String)

    fun onAddressSelected(address: DeliveryAddress)

    fun onRetryClick()

    /**
     * Two outcomes: the cart changed, or an address was entered.
     */
    sealed interface Event {
        data object CartChanged : Event
        data class DeliveryAddressEntered(val address: DeliveryAddress) : Event
    }
}
