/*
 * Pointer handler that calls onPress for each drag step whose movement is more horizontal than
 * vertical.
 */
package app.message.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectDragGestures
import kotlin.math.absoluteValue

class PointerPressHandler(
    private val onPress: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // This runs once per drag step. A step of (5, 3) calls onPress, while (3, 5) or (4, 4)
        // does not.
        detectDragGestures { _, pressOffset ->
            val abs1 = pressOffset.x.absoluteValue
            val abs2 = pressOffset.y.absoluteValue
            if (abs1 > abs2) {
                onPress()
            }
        }
    }


}
