/*
 * Builds a full-width toolbar with a colored background, plus an icon-chip version of it.
 * AppRowToolbar lays out three caller-supplied slots in one row. AppIconButton reuses it: it puts
 * a clickable IconChip in the center slot and passes its other layout settings straight through.
 * Both take their default background from LocalCustomColors, so they must be composed under a
 * theme that provides it.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chips.IconChipStyle
import app.theme.LocalCustomColors
import app.widgets.IconChip

/**
 * The default containerColor throws when no custom colors are provided, so any call that omits
 * containerColor outside the theme fails during composition.
 */
@Composable
internal fun AppRowToolbar(
    modifier: Modifier = Modifier,
    leadingContent: @Composable RowScope.() -> Unit = {},
    centerContent: @Composable RowScope.() -> Unit,
    trailingContent: @Composable RowScope.() -> Unit = {},
    applyStatusBarsPadding: Boolean = true,
    padding: PaddingValues = PaddingValues(16.dp),
    containerColor: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.invert
) {
    // Padding comes after background, so the color also fills the padded area; with the defaults,
    // content starts 16dp plus the status bar height below the top edge.
    Box(
        modifier = modifier
            .background(containerColor, RectangleShape)
            .padding(padding)
            // The status bar inset is added inside the background so the color extends behind it
            .then(if (applyStatusBarsPadding) Modifier.statusBarsPadding() else Modifier)
    ) {
        // SpaceBetween pins leading content to the start and trailing content to the end; a
        // weighted center slot takes all leftover width, leaving no gap to distribute.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent()
            centerContent()
            trailingContent()
        }
    }
}

@Composable
fun AppIconButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = R.drawable.ic_search,
    iconTint: Int? = null,
    style: IconChipStyle? = null,
    maxLines: Int = 3,
    leadingContent: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {},
    applyStatusBarsPadding: Boolean = true,
    padding: PaddingValues = PaddingValues(16.dp),
    containerColor: Color = (LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.invert
) {
    // The center chip gets weight 1f so it stretches between the leading and trailing content, and
    // each click is forwarded to onClick.
    AppRowToolbar(
        modifier = modifier,
        leadingContent = leadingContent,
        centerContent = {
            IconChip(
                text,
                Modifier.weight(1f),
                { onClick() },
                icon,
                null,
                null,
                TextAlign.Start
            )
        },
        trailingContent = trailingContent,
        applyStatusBarsPadding = applyStatusBarsPadding,
        padding = padding,
        containerColor = containerColor
    )
}
