/*
 * Moves the price slider's start thumb to the number typed in the minimum field, raising the
 * progress flag around the write. When both fields parse and the minimum exceeds the maximum, the
 * start becomes the maximum minus one; for "500" and "300" it is 299.
 */
package app.catalog.filters

import androidx.compose.runtime.MutableState
import androidx.compose.material3.RangeSliderState
import catalog2.Money
import kotlin.text.toFloatOrNull

internal class FilterPriceInputsResetEffect(
    filter: Money?,
    inProgressState: MutableState<Boolean>,
    minText: MutableState<String>,
    maxText: MutableState<String>,
    rangeState: MutableState<RangeSliderState>,
) {
    private val filter = filter
    private val inProgressState = inProgressState
    private val minText = minText
    private val maxText = maxText
    private val rangeState = rangeState

    suspend fun run() {
        inProgressState.value = true
        val parsedMin = minText.value.toFloatOrNull()
        val parsedMax = maxText.value.toFloatOrNull()

        val resolvedMin = when {
            parsedMin == null -> null
            parsedMax != null -> {
                if (parsedMin > parsedMax) parsedMax - 1 else minText.value.toFloatOrNull()
            }

            else -> parsedMin
        }

        // A minimum that does not parse falls back to the filter amount, then to 0.
        rangeState.value.activeRangeStart = resolvedMin ?: filter?.amount?.integer?.toFloat()
            ?: 0f
        inProgressState.value = false
    }
}
