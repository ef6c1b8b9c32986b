/*
 * Adds a scrollbar thumb whose color follows scrolling. When a color is given, the thumb keeps it
 * regardless of scroll state. Without one, the theme's scrollbarThumb color fades in over 200 ms
 * while scrolling and fades back to transparent afterwards. The resulting color state is wrapped
 * in a remembered ScrollColorProducer and passed to ScrollThumbElement.
 */
package com.valnodor.mobileapp.core.widget.scrollbar

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import scrollbar.ScrollColorProducer
import app.theme.LocalCustomColors

/**
 * Modifier to display scrollbar thumb for the scrollable component.
 *
 * @param [scrollState] Scrollable component's state.
 * @param [color] A [Color] to draw the thumb.
 */
internal fun Modifier.scrollThumb(
    scrollState: ScrollableState,
    color: Color?
): Modifier =
    composed {
        // True only during a scroll of content that can move. The theme lookup runs only then, so
        // a missing CustomTheme throws only once scrolling starts.
        val visible = (scrollState.canScrollForward || scrollState.canScrollBackward) && scrollState.isScrollInProgress
        // Remember color
        val colorAnimatable = color?.let {
            remember(it) { mutableStateOf(Color(it.value)) }
        } ?: animateColorAsState(
            targetValue = if (visible) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                    .common.scrollbarThumb
            } else ComposeColorTransparent,
            animationSpec = tween(
                durationMillis = 200,
                easing = FastOutLinearInEasing
            ),
            label = "Scrollbar thumb color"
        )

        // Keyed on the State object so that the producer, and with it element equality, stays
        // stable between recompositions.
        val colorProducer: ColorProducer =
            remember(colorAnimatable) { ScrollColorProducer(colorAnimatable) }
        then(ScrollThumbElement(colorProducer))
    }

private val ComposeColorTransparent: Color = Color.Transparent
