package app.ui.form

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import order_placement.CourierDeliverySlot

/**
 * Synchronizes [addressText] with the price of the slot held in [selected].
 */
internal fun syncAddressText(
    addressText: MutableState<String>,
    selected: MutableState<CourierDeliverySlot?>,
): suspend CoroutineScope.() -> Unit = {
    val slot = selected.value
    if (slot != null) {
        // A null selection leaves the text unchanged, so the last shown price stays.
        addressText.value = slot.price.toString()
    }
}
