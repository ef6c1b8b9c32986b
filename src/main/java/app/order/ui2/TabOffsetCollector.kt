/*
 * Writes into the indicator float state the x distance from tab 0 to tab 1, read once from the
 * offsets map. A missing entry counts as 0, so {0: 16, 1: 180} yields 164.
 */
package app.order.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TabOffsetCollector(
    private val offsets: MutableState<Map<Int, Float>>,
    private val indicator: MutableFloatState
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val offsets = offsets
    // distance between the first and the second tab
    val distance = offsets.value.getOrDefault(1, 0.0f) - offsets.value.getOrDefault(0, 0.0f)
    indicator.floatValue = distance
  }
}
