/*
 * Pointer handler that calls onTap whenever a reported drag offset has a larger x magnitude than y
 * magnitude.
 */
package app.message.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.dialog2.NavigationActionReference
import gestures.detectHorizontalDragGestures
import kotlin.math.absoluteValue

class TapHandler(
    private val onTap: NavigationActionReference,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures { _, touchedOffset ->

            if (touchedOffset.x.absoluteValue > touchedOffset.y.absoluteValue) {
                // onTap is invoked as a function, so each qualifying drag event runs the
                // navigation action again.
                onTap()
            }
        }
    }
}
