/*
 * Shows a remote image across the full available width, with an optional centered title and
 * caption stacked near its bottom edge. The image loads asynchronously through Coil and shows a
 * solid color until it arrives.
 */
package app.catalog.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * The defaults read CustomTheme at each call: the primary text color, and a painter of the card
 * background color.
 */
@Composable
fun ProductImage(
    image: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    caption: String? = null,
    contentScale: ContentScale = ContentScale.FillWidth,
    textColor: Color = CustomTheme.colors.text.primary,
    backgroundColor: ColorPainter = ColorPainter(CustomTheme.colors.common.backgroundCard),
) {
    val context = LocalContext.current
    // The caller's modifier is applied first, and full width is appended after it.
    Box(modifier = modifier.then(Modifier.fillMaxWidth())) {
        // A new request is built from the current context and image string on each recomposition.
        // No content description is given, so the image carries no accessibility label.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(image)
                .build(),
            contentDescription = null,
            placeholder = backgroundColor,
            contentScale = contentScale,
            modifier = Modifier.fillMaxWidth().align(Alignment.Center)
        )

        // Both texts are needed: a title with a null caption shows neither.
        if (title != null && caption != null) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The 16 dp bottom padding separates the title from the caption, and 8 dp at the
                // sides keeps both texts off the edges.
                Text(
                    text = title,
                    color = textColor,
                    style = CustomTheme.typography.body.regular,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 16.dp).padding(horizontal = 8.dp)
                )

                Text(
                    text = caption,
                    color = textColor,
                    style = CustomTheme.typography.body.small,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )

            }
        }

    }
}
