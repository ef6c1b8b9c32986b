package app.ui.form

import app.ui.DialogControl
import kotlinx.coroutines.flow.StateFlow
import order_placement.CourierDeliverySlot
import order_placement.DeliveryAddress
import order_placement.DeliveryMethodDetails
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.datetime.LocalDate

/**
 * Defines callbacks used by the courier delivery UI to interact with the flow.
 */
interface CourierDeliveryCallbacks {
    /** Events that can be emitted from the delivery details screen. */
    sealed interface CourierDetailsEvent {
        /** Event that is emitted when a courier delivery option is chosen. */
        data class CourierDeliveryChosenEvent(
            val delivery: DeliveryMethodDetails.CourierDelivery,
        ) : CourierDetailsEvent

        /** Event that is emitted when a user needs to fill in address details. */
        data class CourierAddressRequestedEvent(
            val lastDeliveryAddress: DeliveryAddress?,
        ) : CourierDetailsEvent

        /** Event that is emitted when closing the screen is requested. */
        data object CloseRequestedEvent : CourierDetailsEvent
    }

    /**
     * addressFieldContent collects this and casts its value to Boolean for the button's enabled
     * flag, so it must hold a Boolean.
     */
    val addressState: StateFlow<*>
    val buttonLabel: InputControl
    val deliveryOptions: StateFlow<*>
    val deliveryState: StateFlow<*>
    val errorSignal: InputControl
    val helperText: InputControl
    val loadingState: StateFlow<Boolean>
    val navigationSignal: DialogControl<Unit, Unit>
    /**
     * The details screen collects this as the last delivery address, and null is allowed.
     */
    val savedAddresses: StateFlow<DeliveryAddress?>
    val selectedSlotState: StateFlow<*>
    val slotsState: StateFlow<*>
    val submitSignal: DialogControl<Unit, Unit>
    val titleText: InputControl
    val subtitleText: InputControl

    fun dismiss()
    fun navigateBack()
    fun onScreenShown()
    /**
     * The details screen hands this to the summary card as a method reference for slot picks.
     */
    fun selectDeliverySlot(slot: CourierDeliverySlot)
    fun setUiState(date: LocalDate)
    fun clearSelection()
    fun reloadSlots()
}
