package app.catalog.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material3.RangeSliderState
import app.theme.LocalCustomColors

/**
 * Ignores its RangeSliderState argument and draws a 20 dp circle in the theme's common primary color.
 */
internal val PaddedColorButtonLambda: @Composable (RangeSliderState) -> Unit = {
    val colors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

    val paintColor = colors.common.primary

    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(paintColor)
    )
}
