/*
 * Keeps a scroll offset, viewport size and index in Compose state, and shifts the offset to bring
 * an anchor span into view. Each layout pass should call `updateBounds`, which records the anchor
 * so later calls with the same top-left skip the shift. The offset is then clamped to `[0, total -
 * scroll]`.
 */
package app.internal

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import geometry.MenuMode
import androidx.compose.runtime.saveable.listSaver
import scrolling.ScrollAxis
import textlayout.TextLayoutUtils

internal class ScrollAnchorState(
    orientation: ScrollAxis,
    initialOffset: Float
) {
    val offset = mutableFloatStateOf(initialOffset)
    val viewportSize = mutableFloatStateOf(0f)
    val itemIndex = mutableIntStateOf(0)
    var lastAnchor = MenuMode.Zero
    var lastSize = TextLayoutUtils.EMPTY
    val orientation = mutableStateOf(orientation, androidx.compose.runtime.p1_2.a)

    constructor(orientation: ScrollAxis) : this(orientation, 0f)
    constructor() : this(ScrollAxis.Vertical)

    fun updateBounds(
        orientation: ScrollAxis,
        anchor: MenuMode,
        scroll: Int,
        total: Int
    ){
        // Example: `total` 500 and `scroll` 200 give a viewport size of 300.
        viewportSize.floatValue = (total - scroll).toFloat()
        // A change only in the anchor's bottom or right edge does not trigger a re-scroll.
        if(
            anchor.left != lastAnchor.left ||
            anchor.top != lastAnchor.top

        ){
            // Any orientation other than `Vertical` uses the anchor's left and right edges.
            val isVertical = orientation == ScrollAxis.Vertical
            val top = if (isVertical) anchor.top else anchor.left
            val bottom = if(isVertical) anchor.bottom else anchor.right
            // Scroll so that the anchor's span becomes visible within the visible window.
            val offScreen = bottom > offset.floatValue + scroll || top < offset.floatValue && bottom - top > scroll
            val onScreen = top < offset.floatValue && bottom - top <= scroll
            val diff = when {
                offScreen -> bottom - (offset.floatValue + scroll)
                onScreen -> top - offset.floatValue
                else -> 0f
            }
            offset.floatValue = offset.floatValue + diff
            lastAnchor = anchor
        }

        // `coerceIn` throws `IllegalArgumentException` when `total` is less than `scroll`, because
        // the upper bound is then below 0.
        offset.floatValue = offset.floatValue.coerceIn(
            0f,
            (total - scroll).toFloat()
        )
        itemIndex.intValue = scroll

    }

    companion object {
        /**
         * Only the offset and a vertical flag are saved, so after restore `viewportSize`,
         * `itemIndex` and `lastAnchor` start at their defaults.
         */
        val STATE_SAVER = listSaver(
            save = {
                listOf(
                    it.offset.floatValue,
                    it.orientation.value === ScrollAxis.Vertical
                )
            },
            restore = {
                val orientation = if (it[1] as Boolean) ScrollAxis.Vertical else ScrollAxis.Horizontal
                val offset = it[0] as Float
                ScrollAnchorState(orientation, offset)
            }
        )
    }

}
