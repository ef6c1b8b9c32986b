/*
 * Draws a text field's content and then, while the blink alpha is above zero, a vertical cursor
 * line over the layout's cursor rectangle at the selection start. The line's thickness is snapped
 * to whole pixels, and it is kept inside the drawing area.
 */
package app.internal

import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.math.floor
import kotlin.math.round

class CursorDrawLambda(
    val blink: CursorAnimationState,
    val highlightHolder: OffsetMapping,
    val highlight: TextFieldValue,
    val state: TextFieldState,
    val chart: Brush,
) : (ContentDrawScope) -> Unit {
    override fun invoke(p1: ContentDrawScope) {
        val b = p1

        b.drawContent()

        val alpha = blink.cursorAlpha

        // An alpha of zero is the off phase of the blink, so only the content is drawn.
        if (alpha != 0f) {
            // The selection start is an index into the original text, but the layout holds
            // transformed text, so the index is mapped first.
            val offset = highlightHolder.originalToTransformed(highlight.selection.start)

            val layoutRef = state.layoutResult

            // With no layout yet, the cursor falls back to a zero rectangle, which gives a
            // zero-height line at the left edge.
            val position = layoutRef?.value?.getCursorRect(offset) ?: Rect(0f, 0f, 0f, 0f)

            // Thickness is rounded down to whole pixels and never drops below one, so a value of
            // 2.6px gives 2.
            var stroke = floor(with(b) { DefaultCursorThickness.toPx() })
            if (stroke < 1f) {
                stroke = 1f
            }

            val halfStroke = stroke / 2

            // Keeps the whole stroke inside the drawing area.
            var x = position.left + halfStroke
            // For a width of 100 and a stroke of 2, x is kept between 1 and 99.
            val maxX = b.size.width - halfStroke
            if (x > maxX) {
                x = maxX
            }
            if (x < halfStroke) {
                x = halfStroke
            }

            // Odd stroke widths are centred on a half pixel so the line stays sharp.
            val cursorX = if (stroke.toInt() % 2 == 1) floor(x) + 0.5f else round(x)

            b.drawLine(
                chart,
                Offset(cursorX, position.top),
                Offset(cursorX, position.bottom),
                strokeWidth = stroke,
                alpha = alpha
            )
        }
    }
}
