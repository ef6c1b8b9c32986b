/*
 * Computes where the text cursor sits in root coordinates and sends that rectangle to the platform
 * input service. The caret offset is the larger selection end, mapped through the position
 * mapping. The rectangle comes from the text layout, or is built from the default text size when
 * there is no text. Its top-left corner is then converted through the node coordinates. Points and
 * sizes are packed as two float bit patterns in one Long, with x or width high and y or height
 * low.
 */
package app.internal

import geometry.Bounds
import geometry.BoundsFactory
import input.EditableValue
import input.InputSession
import input.PositionMapping
import layout.NodeCoordinates
import text.TextLayout
import text.TextRanges

object CursorHandleUtils {
    /**
     * Reports the cursor rectangle, mapped through the given coordinates, to the input session
     * while that session is still the active one.
     */
    @JvmStatic
    fun placeCursorHandle(
        selection: EditableValue,
        scrollState: TextMeasureDelegate,
        layout: TextLayout,
        coordinates: NodeCoordinates,
        inputSession: InputSession,
        visible: Boolean,
        textRange: PositionMapping
    ) {
        if (visible) {
            var offset = textRange.toTransformed(TextRanges.max(selection.selectionRange))
            val cursorRect: Bounds
            // Offset at the end of the text: with text "abc" and offset 3, the rectangle of offset
            // 2 is used, because getCursorRect is called only with offsets below the text length.
            if (offset < layout.layoutInput.text.text.length) {
                cursorRect = layout.getCursorRect(offset)
            } else if (offset != 0) {
                offset--
                cursorRect = layout.getCursorRect(offset)
            } else {
                // Offset 0 with empty text gives a rectangle 1 wide at the origin, whose height is
                // the low 32 bits of the default size computed from the style.
                val density = scrollState.density
                val fontResolver = scrollState.fontResolver
                val defaultSize = DefaultTextSize.compute(scrollState.style, density, fontResolver)
                cursorRect = Bounds(0.0f, 0.0f, 1.0f, (defaultSize and 0xffffffffL).toInt().toFloat())
            }
            val left = cursorRect.left
            val leftBits = left.toRawBits().toLong()
            val top = cursorRect.top
            val rootPosition = coordinates.localToRoot(leftBits shl 32 or (top.toRawBits().toLong() and 0xffffffffL))
            val rootX = Float.fromBits((rootPosition shr 32).toInt())
            val rootY = Float.fromBits((rootPosition and 0xffffffffL).toInt())
            val xBits = rootX.toRawBits().toLong()
            val packedOffset = rootY.toRawBits().toLong() and 0xffffffffL or (xBits shl 32)
            val width = cursorRect.right - left
            val height = cursorRect.bottom - top
            val focusedRect = BoundsFactory.fromOffsetAndSize(
                packedOffset,
                width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 0xffffffffL)
            )
            if (inputSession.service.currentSession.get() == inputSession) {
                inputSession.platformService.notifyFocusedRect(focusedRect)
            }
        }
    }
}
