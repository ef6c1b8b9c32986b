package app.banner2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.MarqueeScrollCoroutine(spacing: Int, containerWidth: MutableIntState, contentWidth: MutableIntState, isScrolling: State<Boolean>, offsetState: MutableFloatState, speed:Float) {
    // Wait for measurements to be ready
    if (containerWidth.intValue == 0) {
        return // Wait for width measurements
    }

    if (contentWidth.intValue == 0 || !isScrolling.value || contentWidth.intValue <= containerWidth.intValue) {
        return // Text fits, no scrolling needed
    }

    val scrollWidth = contentWidth.intValue + spacing

    // Initialize: start just outside the container
    offsetState.floatValue = containerWidth.intValue.toFloat()
    // Wall-clock time drives the movement, so speed is in pixels per millisecond whatever the
    // frame rate.
    var lastTime = System.currentTimeMillis()

    while (isScrolling.value) {
        withFrameNanos {
            val currentTime = System.currentTimeMillis()
            // Elapsed time is capped at 100 ms so a stall or a backward clock step cannot make a
            // big jump; a 2 s pause moves only speed * 100 px.
            val deltaTime = (currentTime - lastTime).coerceIn(0L, 100L)
            lastTime = currentTime

            // Apply speed consistently
            offsetState.floatValue = offsetState.floatValue - (speed * deltaTime.toFloat())

            // Reset when both texts are off-screen (simple loop)
            if (offsetState.floatValue <= -scrollWidth) {
                // Adding one cycle keeps the overshoot; with content 200 and spacing 20, offset
                // -223 becomes -3.
                offsetState.floatValue = offsetState.floatValue + scrollWidth
            }
        }
    }
}
