package app.ui.form

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import cart.Cart
import cart.partitionBySelected
import content.ContentActionReference
import content.ContentEventReference
import garmelix.FilterActionReference
import app.ui.utils.e0_2
import order_placement.CourierDeliverySlot
import order_placement.ProductAmount
import order_placement.ProductsGiftsAndCourierSlots
import confirmlogin.ReceiverDelegate
import app.profile.AddressSelectReference
import kotlinx.datetime.LocalDate

/**
 * Builds the content shown for the loaded products, gifts and courier slots.
 */
internal fun courierDeliveryDetailsScreen(
    selectedDateState: MutableState<LocalDate>,
    selectedSlotState: MutableState<CourierDeliverySlot?>,
    callbacks: CourierDeliveryCallbacks,
    products: ArrayList<Cart.Product>?,
    slotsByDate: LinkedHashMap<LocalDate, List<CourierDeliverySlot>>,
    productAmounts: List<ProductAmount>,
    cartState: MutableState<e0_2<Cart>>,
    previousSlotState: MutableState<CourierDeliverySlot?>,
): @Composable (ProductsGiftsAndCourierSlots, Boolean) -> Unit = { state, _ ->
    val pair = partitionBySelected(state.products.orEmpty())
    val selected = pair.first
    var unselected = pair.second
    val selectedDate = selectedDateState.value
    val selectedSlot = selectedSlotState.value
    val lastDeliveryAddress = callbacks.savedAddresses.collectAsState().value
    val productList = products.orEmpty()
    if (unselected.isEmpty() && selected.isEmpty()) {
        // Fall back to the gifts of the loaded cart
        unselected = cartState.value.b?.gifts.orEmpty()
    }
    showSummaryCard(
        Modifier.fillMaxSize(),
        selectedDate,
        selectedSlot,
        lastDeliveryAddress,
        callbacks.buttonLabel,
        callbacks.titleText,
        callbacks.subtitleText,
        callbacks.errorSignal,
        callbacks.helperText,
        productList,
        selected,
        unselected,
        AddressSelectReference(callbacks),
        FilterActionReference(6, callbacks),
        ContentActionReference(5, callbacks),
        ContentEventReference(5, callbacks),
        ReceiverDelegate(3, callbacks),
        callbacks::selectDeliverySlot,
        slotsByDate,
        previousSlotState.value,
        productAmounts,
    )
}
