/*
 * Draws a small rounded box that is filled with the theme's primary color when enabled and with
 * its disabled-button color otherwise, always outlined in primary, and shows a centered 16dp icon
 * only when enabled. Colors come from LocalCustomColors, and every lookup throws when no
 * CustomColors is provided, so the box must be composed under CustomTheme.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors

@Composable
fun CustomSurface(
    enabled: Boolean,
    modifier: Modifier,
    fillWidth: Boolean = true,
    onClick: () -> Unit = {}
) {
    // A missing provider or a null color group throws here instead of falling back to a default
    // color.
    val warn =
        if (enabled) LocalCustomColors.current?.common?.primary ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        else LocalCustomColors.current?.button?.disabled ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

    // The click handler is written as a Modifier extension so that it can be chained after the
    // caller's modifier with then.
    val clickableModifier: Modifier.() -> Modifier = {
        clickable {
            onClick()
        }
    }
    // The surface only reacts to clicks when fillWidth is set.
    val ex = if (fillWidth) modifier.then(Modifier.clickableModifier()) else modifier
    // clip comes before background, so the fill is trimmed to the 2dp corners even though
    // background is given RectangleShape.
    Box(
        modifier = ex.clip(RoundedCornerShape(2.dp))
            .background(warn, shape = RectangleShape)
            .border(1.dp, LocalCustomColors.current?.common?.primary ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"),
                RoundedCornerShape(2.dp))
    ) {
        if (enabled) {
            // The icon is tinted with the disabled color over the primary fill, and its null
            // contentDescription leaves it unlabeled for accessibility services.
            Icon(
                painter = painterResource(R.drawable.tone_white_textbox_edge),
                contentDescription = null,
                modifier = Modifier.size(16.dp).align(Alignment.Center),
                tint = LocalCustomColors.current?.button?.disabled
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
        }
    }
}
