/*
 * Builds the modifier that draws a text field's blinking cursor. The cursor is added only when the
 * window and the field are focused, the selection is collapsed and the brush is not an unspecified
 * solid colour. A launched effect restarts the blink on each text or selection change. A
 * remembered draw lambda renders the cursor from the shared animation state.
 */
package app.internal

import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalCursorBlinkEnabled
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

class TextFieldCursorModifier(
    val selection: Brush,
    val fieldState: TextFieldState,
    val stateHolder: TextFieldValue,
    val highlightHolder: OffsetMapping
) {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val focus = LocalCursorBlinkEnabled.current

        // The animation state is rebuilt only when the blink-enabled setting changes, so the blink
        // phase survives recomposition.
        val blink = remember(focus) { CursorAnimationState(focus) }

        // A solid brush with an unspecified colour draws no cursor.
        val condition = !(selection is SolidColor && selection.value == Color.Unspecified)

        return if (LocalWindowInfo.current.isWindowFocused && fieldState.hasFocus &&
            stateHolder.selection.collapsed && condition
        ) {
            val blinkEffect = remember(blink) { CursorBlinkCoroutine(blink) }

            // Keyed on the text and the selection, so each edit or caret move relaunches the
            // effect and the cursor snaps back to visible.
            LaunchedEffect(stateHolder.annotatedString, stateHolder.selection, blinkEffect)

            // Remembered on every input it reads, so a new draw lambda is made only when one of
            // them changes.
            val draw = remember(blink, highlightHolder, stateHolder, fieldState, selection) {
                CursorDrawLambda(
                    blink,
                    highlightHolder,
                    stateHolder,
                    fieldState,
                    selection
                )
            }

            modifier.drawWithContent(draw)
        } else {
            Modifier
        }
    }
}
