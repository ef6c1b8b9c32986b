/*
 * Draws a clickable row-shaped button with a text label and an optional trailing icon. The
 * interaction source is shared between the press tracker and `clickable`, so a real touch switches
 * the label to its pressed color. `enabled` sets the resting text and background colors, and every
 * color change is animated. The label can be shortened to a character limit before it is drawn.
 */
package app.banner2

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.theme.LocalCustomColors
import app.theme.LocalTypography

@Composable
fun ActionButton(
    enabled: Boolean,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    icon: (@Composable () -> Unit)? = null,
    maxChars: Int? = null,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    // The source is remembered so the same instance survives recomposition; if a new one were made
    // each time, `isPressed` would lose track of an ongoing press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Pressed wins over enabled, so a pressed button uses `buttonSelected` even when disabled;
    // every branch throws if no custom colors are provided through the theme.
    val textColorState = animateColorAsState(
        targetValue = if (isPressed) {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.buttonSelected
        } else when {
            enabled -> (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.buttonEnabled
            // The two branches cover both Boolean values, so the `else` branch is never reached.
            !enabled -> (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.buttonDisabled
            else -> throw NoWhenBranchMatchedException()
        },
        label = ""
    )
    // The background ignores the pressed state and only fades between the enabled and disabled
    // shades.
    val bkgdColorState = animateColorAsState(
        targetValue = if (enabled) {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).button.standardEnabled
        } else {
            (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).button.standardDisabled
        },
        label = ""
    )
    // `clickable` comes before `background` and `padding`, so the touch area and the colored area
    // both include the 12/8 dp padding; `indication = null` removes the ripple, leaving the text
    // color as the only press feedback.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .background(
                color = bkgdColorState.value,
                shape = RectangleShape
            )
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        verticalAlignment = verticalAlignment,
    ) {
        // Shorten the label to maxChars characters followed by an ellipsis
        val labelText = maxChars?.let {
            // The `+ 1` keeps a text only one character too long whole, because cutting it would
            // save nothing: with maxChars 5, "Delete" (6) stays, "Download" (8) becomes "Downl…",
            // and a null maxChars leaves any text unchanged.
            if (text.length > it + 1) {
                text.take(it) + "…"
            } else text
        } ?: text
        // The style lookup throws when no typography is provided.
        Text(
            text = labelText,
            color = textColorState.value,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).button.smallButton
        )
        // The icon follows the text after a 4 dp gap and shares the row's vertical alignment.
        if (icon != null) {
            Box(
                modifier = Modifier
                    .padding(
                        start = 4.dp
                    )
            ) {
                icon()
            }
        }
    }
}
