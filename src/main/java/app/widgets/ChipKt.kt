/*
 * Draws a full-width chip 56dp high that runs onClick when tapped, with a text label laid out by
 * textAlign and optional start and end icons pinned to the edges inside one Box. The end icon gets
 * its own click handler only when onClear is supplied.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.search.ui.ClearSearchFunction
import app.theme.CustomTheme

@Composable
fun IconChip(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    startIcon: Int?,
    endIcon: Int?,
    onClear: ClearSearchFunction?,
    textAlign: TextAlign
) {
    // Start-aligned text is shifted away from the leading edge
    val spaceSize = remember(textAlign) { if (textAlign == TextAlign.Start) 16.dp else 0.dp }
    // Horizontal inset between the start icon and the chip's leading edge.
    val minimumPadding = 16.dp
    val chipHeight = 56.dp
    val colors = CustomTheme.colors

    // The caller's modifier comes first in the chain, so anything it adds wraps outside the
    // background, the fixed height and the chip-wide click handler.
    Box(
        modifier = modifier
            .background(color = colors.input.primary, shape = RectangleShape)
            .height(chipHeight)
            .fillMaxWidth()
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The start icon is drawn before the text, and the text spans the full width, so the two
        // share space. Only spaceSize moves start-aligned text away from the edge, and centered
        // text gets no inset at all.
        if (startIcon != null) {
            Icon(
                painter = painterResource(id = startIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = minimumPadding)
                    .align(Alignment.CenterStart)
            )
        }
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = spaceSize),
            color = CustomTheme.colors.text.primary,
            textAlign = textAlign,
            style = CustomTheme.typography.body.medium
        )
        // The end icon's 16dp inset matches minimumPadding on the start side.
        if (endIcon != null) {
            // When onClear is null the icon has no handler of its own. When it is set, a tap on
            // the icon calls onClear.
            Icon(
                painter = painterResource(id = endIcon),
                contentDescription = null,
                modifier = (if (onClear != null) Modifier.clickable { onClear.invoke() } else Modifier)
                    .padding(end = 16.dp)
                    .align(Alignment.CenterEnd)
            )
        }
    }
}
