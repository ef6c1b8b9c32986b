/*
 * Draws a Material 3 switch coloured from the app theme's icon colors, passing the checked state,
 * enabled state and change callback straight through.
 */
package app.banner2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.CustomTheme

@Composable
fun CustomSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    color: Color = Color.Transparent,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The thumb uses the invert color in both states; the track shows primary when checked and
    // disabled when not, and the unchecked border takes color, which defaults to transparent.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = CustomTheme.colors.icon.invert,
            checkedTrackColor = CustomTheme.colors.icon.primary,
            uncheckedThumbColor = CustomTheme.colors.icon.invert,
            uncheckedTrackColor = CustomTheme.colors.icon.disabled,
            uncheckedBorderColor = color,
        )
    )
}
