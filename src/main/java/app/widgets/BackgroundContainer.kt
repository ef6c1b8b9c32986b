/*
 * Draws a full-width column whose background fades in and out, with the caller's content laid out
 * inside 16 dp of padding. A boolean drives an animated alpha from 0 to 1. That alpha is applied
 * to the theme's common background color.
 */
package app.widgets

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors

@Composable
fun BackgroundContainer(
    isVisibilityAnimation: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The alpha animates toward 1 when isVisibilityAnimation is true and toward 0 when it is
    // false; only the background fades, while the content is drawn at full opacity throughout.
    val backgroundAlphaAnimated by animateFloatAsState(
        targetValue = if (isVisibilityAnimation) {
            1f
        } else {
            0f
        },
        label = "backgroundAlphaAnimated"
    )


    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                shape = RectangleShape,
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.background.copy(
                    alpha = backgroundAlphaAnimated
                )
            )
            .padding(16.dp),
        content = content
    )
}
