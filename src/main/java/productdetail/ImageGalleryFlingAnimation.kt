package productdetail

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

/**
 * Animates the dragged gallery back when the user lifts the finger
 */
internal suspend fun ImageGalleryFlingAnimation(
    offsetState: MutableState<Offset>,
    scaleAnimatable: MutableFloatState,
) {
    val initialOffsetY = offsetState.value.y

    // Animates y from its current value to 0. The x part of the offset is kept unchanged.
    androidx.compose.animation.core.animate(
        initialOffsetY,
        0f,
    ) { animatedOffsetY, _ ->
        offsetState.value = Offset(offsetState.value.x, animatedOffsetY)
        // Calculate scale based on offset (0.4f to 1f)
        val scaleFactor = if (abs(animatedOffsetY) > 100) abs(animatedOffsetY) / 600
        else 0f
        // Uses the same curve as the drag handler: 1 up to 100px, then minus offset/600, floored
        // at 0.4. Scale therefore returns to 1 as the offset reaches 0.
        val newScale = (1 - scaleFactor).coerceIn(0.4f, 1f)
        scaleAnimatable.value = newScale
    }
}
