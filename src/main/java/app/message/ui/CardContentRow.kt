/*
 * Lays out a card message as a row: a cropped 74dp image when one is present, then a column
 * holding the title and any subtitle and description. Each optional part brings its own spacer, so
 * absent parts leave no gaps.
 */
package app.message.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.message.domain.SnackbarMessage
import app.theme.getCustomColors
import app.theme.getCustomTypography
import dev.icerock.moko.resources.compose.localized

/**
 * The body of a card message: an optional image, then the title, subtitle and description.
 */
@Composable
fun MessageCardContentRow(content: SnackbarMessage.ShowCard) {
    // Alignment.Top pins the text column to the top, while the image alone is centred vertically
    // through its own align modifier.
    Row(
        Modifier
            .padding(horizontal = 16.dp, vertical = 13.dp)
            .fillMaxWidth(),
        Arrangement.spacedBy(12.dp),
        Alignment.Top
    ) {
        // With no image, the column is the only child, so spacedBy adds no 12dp gap and the text
        // starts at the padding.
        content.image?.let {
            // A null content description leaves the image without a spoken label; Crop fills the
            // 74dp square and trims what overflows.
            Image(
                it, null,
                Modifier
                    .size(74.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier
        ) {
            // The title is always drawn and has no line limit.
            Text(
                content.title.localized(),
                color = getCustomColors().text.primary,
                style = getCustomTypography().input.label,
            )
            // The spacer sits inside let, so the 16dp gap appears only when a subtitle exists.
            content.subtitle?.let {
                Spacer(Modifier.height(16.dp))
                // The subtitle is capped at three lines with an ellipsis; neither the title nor
                // the description is capped.
                Text(
                    it.localized(),
                    Modifier,
                    color = getCustomColors().text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = getCustomTypography().body.small,
                )
            }
            // The 4dp gap follows the subtitle, or the title when there is no subtitle, and
            // appears only when a description exists.
            content.description?.let {
                Spacer(Modifier.height(4.dp))
                Text(
                    it.localized(), Modifier,
                    color = getCustomColors().text.primary,
                    style = getCustomTypography().caption.small,
                )
            }
        }
    }
}
