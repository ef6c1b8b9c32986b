/*
 * Renders one line of text that scrolls horizontally as a looping marquee when the text is wider
 * than its box and the host view is shown. SubcomposeLayout measures the text at unbounded width
 * and writes the container and text widths into state. Those widths and the visibility flag key a
 * LaunchedEffect that animates scrollerPosition linearly forever, and the placement block reads
 * that position to shift two copies of the text. The enabled flag only picks a fading gradient or
 * a solid background.
 */
package app.banner2

import android.annotation.SuppressLint
import android.view.ViewTreeObserver
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

@SuppressLint("ComposableNaming")
@Composable
fun drawLine(
    modifier: Modifier,
    lineText: String,
    color: Color,
    background: Color,
    enabled: Boolean,
    textModifier: Modifier,
    style: TextStyle,
    duration: Dp,
    gradientWidth: Dp?,
    offsetStartAnimation: OffsetStartAnimation = OffsetStartAnimation.Right
) {
    val view = LocalView.current
    val density = LocalDensity.current

    val containerWidth = remember { mutableIntStateOf(0) }
    val textWidth = remember { mutableIntStateOf(0) }
    val scrollerPosition = remember { mutableFloatStateOf(0f) }
    // Gap in pixels between the two copies, remembered once: gradientWidth's numeric value, or
    // else containerWidth as read at first composition, which is 0 before any measure.
    val offsetScrollerPerSecond = remember {
        gradientWidth?.value?.toInt() ?: containerWidth.intValue
    }
    val isScrolling = remember { mutableStateOf(view.isShown) }
    DisposableEffect(view) {
        // Refreshed on every pre-draw from view.isShown, so hiding the view stops the scroll and
        // showing it restarts the effect; returning true lets the draw continue.
        val listener = ViewTreeObserver.OnPreDrawListener {
            isScrolling.value = view.isShown
            true
        }
        view.viewTreeObserver.addOnPreDrawListener(listener)
        onDispose { view.viewTreeObserver.removeOnPreDrawListener(listener) }
    }
    // Pixels travelled per millisecond.
    val durationMillis = remember { with(density) { duration.toPx() } / 1000f }

    LaunchedEffect(
        containerWidth.intValue,
        textWidth.intValue,
        offsetStartAnimation,
        isScrolling.value
    ) {
        // When the view is hidden or the text fits, the line stays at offset 0 and no animation
        // runs.
        if (!isScrolling.value || textWidth.intValue <= containerWidth.intValue) {
            scrollerPosition.floatValue = 0f
            return@LaunchedEffect
        }
        // One cycle moves the second copy to the first copy's start; e.g. text 300px, gap 40px and
        // 0.1 px/ms give distance 340 and a 3400ms tween, after which Restart jumps back to 0
        // seamlessly.
        val distance = (textWidth.intValue + offsetScrollerPerSecond).toFloat()
        animate(
            initialValue = 0f,
            targetValue = distance,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = (distance / durationMillis).toInt(),
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart
            )
        ) { value, _ ->
            scrollerPosition.floatValue = value
        }
    }

    val brush = if (enabled) {
        Brush.horizontalGradient(
            listOf(
                background.copy(alpha = 0.3f),
                background.copy(alpha = 0f),
                background.copy(alpha = 0.3f)
            )
        )
    } else {
        SolidColor(background)
    }

    Box(
        modifier
            .background(brush)
            .clipToBounds()
    ) {
        SubcomposeLayout { constraints ->
            val placeable = subcompose(lineText) {
                Text(
                    text = lineText,
                    modifier = textModifier,
                    color = color,
                    maxLines = 1,
                    style = style
                )
            }.first().measure(constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity))

            val width = if (constraints.hasBoundedWidth) constraints.maxWidth else placeable.width
            // Writing these during measure feeds the LaunchedEffect keys, so a size change
            // restarts the scroll from 0.
            containerWidth.intValue = width
            textWidth.intValue = placeable.width

            layout(width, placeable.height) {
                // Read inside the placement block, so each animation frame only re-places the text
                // rather than recomposing it.
                val offset = scrollerPosition.floatValue.roundToInt()
                placeable.placeRelative(-offset, 0)
                // Second copy follows the first so the scrolling text loops without a jump.
                if (textWidth.intValue > containerWidth.intValue) {
                    placeable.placeRelative(-offset + placeable.width + offsetScrollerPerSecond, 0)
                }
            }
        }
    }
}
