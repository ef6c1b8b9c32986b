/*
 * Records a tab's layout on each position callback. It puts the root-relative x under the tab's
 * ordinal in one state map and the width in dp in another. Both maps are keyed by ordinal.
 */
package app.order.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class TabPositionTracker(
    private val offsets: MutableState<Map<Int, Float>>,
    private val tab: MainComponent2.Tab,
    private val tabOffsets: MutableState<Map<Int, Dp>>,
    private val density: Density
) : (A0.y_2) -> Unit {
  override fun invoke(position: A0.y_2) {
    val offsets = offsets
    // A copy is edited and then assigned, so the state receives a new map instead of being mutated
    // in place.
    val mutable0 = offsets.value.toMutableMap()
    val tab = tab
    // x coordinate of the tab
    mutable0[tab.ordinal] = position.localToRoot(Offset.Zero).x
    offsets.value = mutable0
    val tabOffsets = tabOffsets
    val mutable1 = tabOffsets.value.toMutableMap()
    val num = tab.ordinal
    // width of the tab in pixels
    val widthPx = position.size.width
    // The pixel width is turned into dp with the captured density.
    val width = with(density) { widthPx.toDp() }
    mutable1[num] = width
    tabOffsets.value = mutable1
  }
}
