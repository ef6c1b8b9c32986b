/*
 * Shows a checkbox icon and a text label in one row that can be tapped. The composable holds no
 * checked state of its own: the caller passes isChecked and must flip it in onCheckedChange, or
 * the icon never changes. Theme colors and the default text style are read on each composition and
 * throw when CustomTheme is not applied.
 */
package app.banner2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography

/**
 * Check box icon followed by [text]; the whole row toggles through [onCheckedChange].
 */
@Composable
fun LabeledCheckbox(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = (LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular,
    isEnabled: Boolean = true,
    isChecked: Boolean,
    onCheckedChange: () -> Unit
) {
    // Remembered so the row keeps one interaction source across recompositions; no indication is
    // given, so taps show no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // The click sits on the whole Row, so tapping either the icon or the label fires
    // onCheckedChange; with isEnabled false the row ignores taps but is still drawn.
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isEnabled,
            onClick = onCheckedChange
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The resource id and the tint both depend on isChecked. Checked comes first in the tint
        // choice, so isChecked=true with isEnabled=false still uses the attention tint; only an
        // unchecked box shows the disabled tint.
        Icon(
            painter = painterResource(if (isChecked) 0x7f080283 else 0x7f080282),
            contentDescription = null,
            modifier = Modifier.padding(end = 12.dp),
            tint = if (isChecked) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.attention
            } else if (isEnabled) {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.primary
            } else {
                (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.disabled
            }
        )
        // The label always uses text.primary, so a disabled row dims only its icon, never its
        // text.
        Text(
            text = text,
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            style = textStyle
        )
    }
}
