/*
 * Two Compose rows that each show a toggle control, a label that can ellipsize, and a count in
 * parentheses. In both, the whole row is clickable, and tapping it calls onCheckedChange with the
 * negation of checked, so the caller keeps the state and must pass the new value back in.
 * labeledCheckbox uses an ArrowButton as its control and can add a trailing icon button, while
 * iconCheckbox draws a circle icon chosen by checked. When enabled is false, row clicks are
 * switched off and the label is drawn in the secondary text color.
 */
package app.ui.checkbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banner2.ArrowButton
import app.widgets.AppButtonSize
import app.theme.CustomTheme
import app.widgets.ResourceButton
import androidx.compose.ui.graphics.Color

/**
 * enabled is also passed to ArrowButton as isClickable; a non-null onClick adds a separate
 * trailing button that calls it instead of toggling.
 */
@Composable
fun labeledCheckbox(
    text: String, count: Int,
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier,
    maxLines: Int = 1, enabled: Boolean = true, onClick: (() -> Unit)? = null
) {
    // Remembered with onCheckedChange and checked as keys, so the lambda is rebuilt only when one
    // of them changes; with checked true, a row tap calls onCheckedChange(false).
    val onClickCheckedChange = remember(onCheckedChange, checked) { { onCheckedChange(!checked) } }
    // clickable comes before padding, so taps on the 16.dp and 8.dp padded area also toggle.
    Row(
        modifier = modifier
            .clickable(
                onClick = onClickCheckedChange,
                enabled = enabled
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ArrowButton gets onCheckedChange directly rather than the negating lambda, so whatever
        // value it reports goes straight to the caller.
        ArrowButton(isChecked = checked, isClickable = enabled, size = AppButtonSize.Large, onToggleClick = onCheckedChange)
        // weight(1f) gives the label all width left after the control and the count, which pushes
        // the count to the row's end.
        Row(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            // Box lets the optional button sit over the text at CenterEnd; the text's 28.dp end
            // padding keeps it from running under the button.
            Box {
                AppTextPlaceholder@ Unit
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 28.dp),
                    color = if (enabled) CustomTheme.colors.text.primary else CustomTheme.colors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = CustomTheme.typography.body.regular
                )
                // Tint Unspecified draws the drawable in its own colors.
                if (onClick != null) {
                    ResourceButton(
                        icon = R.drawable.vsp_suggestions,
                        onClick = onClick,
                        modifier = Modifier.align(Alignment.CenterEnd),
                        tint = Color.Unspecified
                    )
                }
            }
        }
        // For count 5 this shows "(5)", always in the secondary color whatever enabled is.
        Text(
            text = "($count)",
            modifier = Modifier
                .padding(start = 12.dp),
            color = CustomTheme.colors.text.secondary,
            style = CustomTheme.typography.body.regular
        )
    }
}

/**
 * Same layout as labeledCheckbox, but with a static icon as the control and no trailing button, so
 * only the row itself toggles.
 */
@Composable
fun iconCheckbox(
    text: String, count: Int,
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier,
    maxLines: Int = 1, enabled: Boolean = true
) {
    val onClickCheckedChange = remember(onCheckedChange, checked) { { onCheckedChange(!checked) } }
    Row(
        modifier = modifier
            .clickable(
                onClick = onClickCheckedChange,
                enabled = enabled
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no click handler and a null content description, so taps go to the row's
        // clickable; only its tint follows enabled.
        Icon(
            painter = painterResource(if (checked) R.drawable.vsp_checked_circle else R.drawable.vsp_unchecked_circle),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp),
            tint = if (enabled) CustomTheme.colors.icon.primary else CustomTheme.colors.icon.secondary
        )
        Row(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            Box {
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 28.dp),
                    color = if (enabled) CustomTheme.colors.text.primary else CustomTheme.colors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = CustomTheme.typography.body.regular
                )
            }
        }
        // For count 0 this shows "(0)"; the color stays secondary in both states.
        Text(
            text = "($count)",
            modifier = Modifier
                .padding(start = 12.dp),
            color = CustomTheme.colors.text.secondary,
            style = CustomTheme.typography.body.regular
        )
    }
}
