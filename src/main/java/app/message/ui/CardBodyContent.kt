/*
 * Draws a message's localized text as the weighted part of the card row, so it fills whatever
 * width the icon leaves.
 */
package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.message.domain.SnackbarMessage
import app.theme.getCustomColors
import app.theme.getCustomTypography
import dev.icerock.moko.resources.compose.localized

/**
 * The text row of a swipeable message; its icon comes before it in the same row (see
 * SwipeToDismissBox).
 */
@Composable
fun RowScope.MessageCardContentBack(content: SnackbarMessage.ShowMessage) {
    // weight(1f) in the caller's RowScope makes this inner row take the space left after the icon;
    // the padding keeps the text off the card edges.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .weight(1f)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Its own weight(1f) bounds the text to the row's width, so long text wraps instead of
        // pushing past it; colour and style come from the app theme.
        Text(
            content.text.localized(),
            Modifier.weight(1f),
            color = getCustomColors().text.primary,
            style = getCustomTypography().input.text,
        )
    }
}
