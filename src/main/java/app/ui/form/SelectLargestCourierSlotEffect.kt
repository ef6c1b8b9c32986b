package app.ui.form

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import order_placement.CourierDeliverySlot
import ti.i_2

/**
 * Selects the courier slot with the largest combined available amount.
 */
internal fun selectLargestCourierSlotEffect(
    slotsByDate: LinkedHashMap<i_2, List<CourierDeliverySlot>>,
    selectedDate: i_2,
    selectedSlot: MutableState<CourierDeliverySlot?>,
): suspend CoroutineScope.() -> Unit = {
    selectedSlot.value = slotsByDate[selectedDate]?.maxBy { slot ->
        slot.availableProductsAndGifts.sumOf { amount -> amount.amount }
    }
}
