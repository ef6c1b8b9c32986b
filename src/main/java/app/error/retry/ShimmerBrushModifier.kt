/*
 * Produces a modifier that paints an animated diagonal gradient behind its content, sized from the
 * content's own last layout. The measured size is kept in remembered state: onGloballyPositioned
 * writes it, and both the animation range and the gradient end point read it. Until the first
 * layout reports a size, the range and the gradient have zero width.
 */
package app.error.retry

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/**
 * Shimmer modifier factory that paints a looping linear gradient sweep over the content.
 *
 * The sweep spans from minus two to plus two widths of the measured content,
 * and the gradient colors depend on [style].
 *
 * @property style Style selecting the shimmer colors.
 */
class ShimmerBrushModifier(private val style: ShimmerStyle) : @Composable (Modifier) -> Modifier {
    @Composable
    override fun invoke(m: Modifier): Modifier {
        var size by remember { mutableStateOf(IntSize.Zero) }
        val transition = rememberInfiniteTransition()
        // For content 200px wide, the start x runs from -400 to 400 every 1000ms and then
        // restarts. The band runs from startOffsetX to startOffsetX+200 and down to the content
        // height, which makes it diagonal.
        val startOffsetX by transition.animateFloat(
            initialValue = -2f * size.width,
            targetValue = 2f * size.width,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000),
                repeatMode = RepeatMode.Restart,
            ),
        )
        // Colours are chosen by enum ordinal, so reordering the ShimmerStyle entries swaps the
        // palettes, and any ordinal above 1 throws.
        val brushColors = when (style.ordinal) {
            0 -> listOf(
                Color(0xFFEDEDED),
                Color(0xFFF9F9F9),
                Color(0xFFEDEDED),
            )
            1 -> listOf(
                Color(0xFFE0E0E0),
                Color(0xFFEDEDED),
                Color(0xFFE0E0E0),
            )
            else -> throw NoWhenBranchMatchedException()
        }
        val brush = Brush.linearGradient(
            colors = brushColors,
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width, size.height.toFloat()),
        )
        val n = m
            .background(brush)
            .onGloballyPositioned { size = it.size }
        return n
    }

}
