/*
 * Draws two tappable icon toggles: an arrow whose drawable follows the variant, down state and
 * selection, and a check box image. Neither keeps its own state: each reports the inverted flag
 * through its callback on tap, so the caller must store it and pass it back.
 */
package app.banner2

import app.theme.CustomTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

// Arrow button
@Composable
fun ArrowButton(
    isDown : Boolean,
    modifier: Modifier = Modifier,
    selected : Boolean = false,
    enabled : Boolean = true,
    negative : Boolean = false,
    variant: ButtonVariant,
    onClick: (Boolean) -> Unit,

) {

    // Keyed on variant, isDown and selected, so the drawable is chosen again only when one of
    // these changes. isDown wins over selected: OUTLINED with isDown false and selected true gives
    // baseline_arrow_drop_down_48.
    val iconId = remember(variant, isDown, selected) {
        when (variant) {
            ButtonVariant.OUTLINED -> if (isDown) R.drawable.baseline_arrow_drop_down_circle_24 else if (selected) R.drawable.baseline_arrow_drop_down_48 else R.drawable.baseline_arrow_drop_down_gray_48
            ButtonVariant.PLAIN -> if (isDown) R.drawable.outline_arrow_drop_down_24 else if (selected) R.drawable.ic_baseline_arrow_drop_down_24 else R.drawable.ic_baseline_arrow_drop_down_gray_24
        }
    }

    // The tap sends !isDown, and the icon only changes after the caller passes the new value back.
    // With enabled false, taps are ignored.
    Box(
        modifier
            .clickable(enabled = enabled) { onClick.invoke(!isDown) }
    ) {
        // negative overrides enabled, so a disabled negative button still gets the negative tint.
        val testCC = if (negative) {CustomTheme.colors.icon.negative } else {if (enabled) {CustomTheme.colors.icon.primary} else {CustomTheme.colors.icon.tertiary}}
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(testCC)
        )
    }
}

/**
 * The check box of the filter rows: [isChecked] draws it checked, [isEnabled] marks a parent with
 * checked children, [isClickable] lets a tap report the toggled value.
 */
@Composable
fun ArrowButton(
    isChecked: Boolean,
    isClickable: Boolean,
    size: app.widgets.AppButtonSize,
    onToggleClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
) {
    val colors = CustomTheme.colors.icon
    // isEnabled alone also draws the checked image. The tint checks clickability first: a checked
    // box that cannot be clicked is tertiary, and only a clickable checked box gets attention.
    Image(
        painter = painterResource(if (isChecked || isEnabled) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked),
        contentDescription = null,
        modifier = modifier.clickable(enabled = isClickable) { onToggleClick(!isChecked) },
        colorFilter = ColorFilter.tint(if (!isClickable) colors.tertiary else if (isChecked) colors.attention else colors.primary),
    )
}
