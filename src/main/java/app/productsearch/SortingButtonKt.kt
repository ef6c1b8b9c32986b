/*
 * Shows a clickable row with the label of the selected sorting option aligned to the end, followed
 * by an icon. Text style and color are read from theme composition locals, and composing without
 * them throws.
 */
package app.productsearch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.text.asString
import ui.sorting.toStringDesc
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import filter.SortingOption

@Composable
fun SortingButton(
    onClick: () -> Unit,
    selectedSorting: SortingOption,
    modifier: Modifier,
) {
    // Because clickable comes before padding, the 9dp vertical padding falls inside the tappable
    // area.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f gives the box all width the icon does not use, so the end-aligned label
        // sits 8dp before the icon.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            // The label is resolved again on each recomposition from the current option.
            val currentLabel = selectedSorting.toStringDesc().asString()

            // A null typography local ends composition with an exception instead of falling back
            // to a default; the color lookup below behaves the same way.
            val textStyle = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular

            val textColor = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary

            Text(
                text = currentLabel,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = textColor,
                style = textStyle
            )
        }

        // With a null contentDescription, accessibility services skip the icon and rely on the
        // label text.
        Icon(
            painter = painterResource(2131231379),
            contentDescription = null
        )
    }
}
