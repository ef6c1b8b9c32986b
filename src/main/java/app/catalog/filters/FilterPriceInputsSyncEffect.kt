/*
 * Rebuilds the price range slider from the minimum and maximum filter amounts, then brings the two
 * text inputs in line with it. The bounds default to 0 and 1 when a filter is null. A previous
 * thumb position is kept only if it lies inside the new bounds and differs from the bound stored
 * earlier in minValueState or maxValueState. run then overwrites those stored bounds with the new
 * ones, and the progress flag stays raised while the inputs are rewritten.
 */
package app.catalog.filters

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import catalog2.Money
import ru.mobileup.kmm_form_validation.control.InputControl
import androidx.compose.material3.RangeSliderState
import kotlin.math.roundToInt
import kotlin.text.toFloatOrNull

internal class FilterPriceInputsSyncEffect(
    minFilter: Money?,
    maxFilter: Money?,
    minInputField: InputControl,
    maxInputField: InputControl,
    rangeState: MutableState<RangeSliderState>,
    minValueState: MutableFloatState,
    maxValueState: MutableFloatState,
    inProgressState: MutableState<Boolean>,
) {
    private val minFilter = minFilter
    private val maxFilter = maxFilter
    private val minInputField = minInputField
    private val maxInputField = maxInputField
    private val rangeState = rangeState
    private val minValueState = minValueState
    private val maxValueState = maxValueState
    private val inProgressState = inProgressState

    // Replaces the field text unless it already holds a number within 0..max
    private fun syncInput(field: InputControl, value: Float, max: Float) {
        val parsedValue = field.text.value.toFloatOrNull()
        if (parsedValue != null && 0f <= parsedValue && parsedValue <= max) return

        field.setText(value.roundToInt().toString())
    }

    suspend fun run() {
        val min = minFilter?.amount?.integer?.toFloat() ?: 0f
        val max = maxFilter?.amount?.integer?.toFloat() ?: 1f
        val newRange = min..max

        // For bounds 100..900, a start of 250 with a stored minimum of 100 is kept, while a start
        // of 50, or one equal to the stored minimum, resets to 100.
        val updatedMin = if (rangeState.value.activeRangeStart >= min && rangeState.value.activeRangeStart <= max &&
            rangeState.value.activeRangeStart != minValueState.floatValue
        ) {
            rangeState.value.activeRangeStart
        } else {
            min
        }

        val updatedMaxValue = if (rangeState.value.activeRangeEnd >= min && rangeState.value.activeRangeEnd <= max &&
            rangeState.value.activeRangeEnd != maxValueState.floatValue
        ) {
            rangeState.value.activeRangeEnd
        } else {
            max
        }

        // If the end lands below the start, the end is placed one above the start.
        val safeMax = if (updatedMaxValue < updatedMin) updatedMin + 1 else updatedMaxValue

        rangeState.value = RangeSliderState(activeRangeStart = updatedMin, activeRangeEnd = safeMax, valueRange = newRange)
        minValueState.floatValue = min
        maxValueState.floatValue = max
        inProgressState.value = true

        // Both fields are checked against safeMax, so a typed value already within 0..safeMax is
        // left as the user wrote it.
        syncInput(minInputField, rangeState.value.activeRangeStart, safeMax)
        syncInput(maxInputField, safeMax, safeMax)
        inProgressState.value = false
    }
}
