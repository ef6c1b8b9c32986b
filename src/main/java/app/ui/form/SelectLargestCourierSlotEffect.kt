package app.ui.form

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import order_placement.CourierDeliverySlot
import kotlinx.datetime.LocalDate

/**
 * Selects the courier slot with the largest combined available amount.
 */
internal fun selectLargestCourierSlotEffect(
    slotsByDate: LinkedHashMap<LocalDate, List<CourierDeliverySlot>>,
    selectedDate: LocalDate,
    selectedSlot: MutableState<CourierDeliverySlot?>,
): suspend CoroutineScope.() -> Unit = {
    selectedSlot.value = slotsByDate[selectedDate]?.maxBy { slot ->
        slot.availableProductsAndGifts.sumOf { amount -> amount.amount }
    }
}
