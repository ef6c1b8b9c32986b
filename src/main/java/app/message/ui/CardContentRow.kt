package app.message.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.functions.Function3
import app.message.domain.SnackbarMessage
import imageloader.Image
import layout.LayoutWeight
import strings.resolve
import theme.currentColors
import theme.currentTypography

class CardContentRow(
    private val content: SnackbarMessage.ShowCard
) : Function3<LayoutWeight, Composer, Int, Unit> {
    override fun invoke(
        p1: LayoutWeight,
        p2: Composer,
        changed: Int
    ) {
        p1.run {
            // Returns early, keeping the previous row, only when the flags masked with 0x51 equal
            // 16 and the composer is skipping.
            if ((changed and 0x51) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
                return
            }
            // Top alignment lets a tall text column set the height, while the image alone is
            // centred vertically.
            Row(
                Modifier
                    .padding(horizontal = 16.dp, vertical = 13.dp)
                    .fillMaxWidth(),
                Arrangement.spacedBy(12.dp),
                Alignment.Top
            ) {
                content.image?.let {
                    // The image is fixed at 74 dp and cropped to fill it; without an image the
                    // column starts at the padding edge.
                    Image(
                        it, null,
                        Modifier
                            .size(74.dp)
                            .align(Alignment.CenterVertically),
                        ContentScale.Crop
                    )
                }
                Column(
                    modifier = Modifier
                ) {
                    Text(
                        content.title.resolve(),

                        color = currentColors().textAndContent.primary,
                        style = currentTypography().input.label,
                    )
                    // The spacers sit inside the optional blocks, so a missing subtitle or
                    // description leaves no gap.
                    content.subtitle?.let {
                        Spacer(Modifier.height(16.dp))
                        // The subtitle is capped at three lines with an ellipsis; the title and
                        // description have no line limit.
                        Text(
                            it.resolve(),
                            Modifier,
                            color = currentColors().textAndContent.primary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = currentTypography().paragraph.small,
                        )

                    }
                    content.description?.let {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            it.resolve(), Modifier,
                            color = currentColors().textAndContent.primary,
                            style = currentTypography().input.caption,
                        )
                    }
                }
            }
        }
    }
}
