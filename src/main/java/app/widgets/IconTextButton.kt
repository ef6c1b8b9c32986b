/*
 * Builds a fixed-height tappable box that draws an optional start image across its area, with a
 * centered row on top holding an optional end icon (or a custom slot) and then bold text. One
 * interaction source handles the clicks and also reports the pressed state. That pressed state
 * drives two color animations: the text moves between tint and the theme's primary button color,
 * and the icon moves between the attention color and that primary color. The theme's colors and
 * typography must be provided, or composition throws.
 */
package app.widgets

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun IconTextButton(
    modifier: Modifier,
    text: String,
    tint: Color,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    onClick: () -> Unit,
    endAlignmentModifier: Modifier = Modifier.fillMaxSize(),
    content: (@Composable () -> Unit)? = null
) {
    // Remembered so the same source survives recomposition; clickable reports presses into it and
    // collectIsPressedAsState reads them back as state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val textColorAnimated by animateColorAsState(
        targetValue = if (isPressed.value) {
            LocalCustomColors.current?.button?.primary
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        } else {
            tint
        },
        label = "colors for pressed text"
    )

    // The icon ignores tint. It animates from icon.attention to button.primary while
    // pressed.
    val iconColorAnimated by animateColorAsState(
        targetValue = if (isPressed.value) {
            LocalCustomColors.current?.button?.primary
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        } else {
            LocalCustomColors.current?.icon?.attention
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        },
        label = "colors for pressed text"
    )

    // The box is at least 171 dp wide and exactly 62 dp tall; indication is null, so the only
    // press feedback is the color animation.
    Box(
        modifier = modifier
            .widthIn(min = 171.dp)
            .height(62.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
    ) {
        // The start image is stretched with FillBounds to whatever endAlignmentModifier sizes it
        // to, which by default is the whole box. It is drawn before the row, so the row sits on
        // top of it.
        startIcon?.let {
            Image(
                painter = painterResource(it),
                modifier = endAlignmentModifier,
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slot is shown only when endIcon is non-null, so a content lambda passed without
            // an endIcon is never composed.
            endIcon?.let {
                // A supplied content slot replaces the end icon and its spacing
                if (content != null) {
                    content()
                } else {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = iconColorAnimated
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                }
            }


            // The text color follows the animated press color, and the style lookup throws if the
            // theme's typography has not been provided.
            Text(
                text = text,
                style = LocalTypography.current?.body?.regularBold
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?"),
                color = textColorAnimated
            )
        }

    }
}
