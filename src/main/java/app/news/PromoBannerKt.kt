/*
 * Draws a 200dp-high clickable banner that reports the content's id when tapped. A remote image
 * fills the box and shows a theme colour until it loads. A bottom-aligned column overlays a fixed
 * date line and the content body, both centred in the inverse text colour. Colours and typography
 * come from the theme getters on each use.
 */
package app.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.theme.background
import androidx.compose.material3.Text
import app.news2.RichContent
import app.news2.RichContentId
import app.theme.getCustomColors
import app.theme.getCustomTypography

@Composable
fun PromoBanner(content: RichContent, modifier: Modifier, onClick: (contentId: RichContentId) -> Unit) {

    // fillMaxWidth is added to the caller's modifier first, and height and clickable are appended
    // after it, so caller settings come earlier in the chain.
    val dynamicContent = modifier.fillMaxWidth()
    Box(dynamicContent.height(200.dp)
        .clickable { onClick(content.id) }, contentAlignment = Alignment.Center) {

        // The image address is fixed and not taken from content, so every banner shows the same
        // picture. FillHeight scales it to the box height, so the width may be cropped or fall
        // short of the box.
        AsyncImage(
            model = "https://cdn.example/files/images/pub/part_0/10381/src/001-min.jpg",
            modifier = Modifier.fillMaxSize(),
            placeholder = ColorPainter(getCustomColors().background.imageBackground),
            contentDescription = null,
            contentScale = ContentScale.FillHeight
        )

        // Padding is 12dp horizontally and 18dp vertically, and the Bottom arrangement stacks the
        // two texts at the lower edge over the image.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(12.dp, 18.dp),
            verticalArrangement = Arrangement.Bottom) {

            val colors = getCustomColors()
            // The date line is a fixed string, while only the body text comes from content.
            Text("1-8 октября", modifier = Modifier.fillMaxWidth(),
                color = colors.text.inverse, style = getCustomTypography().title.emphasis, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(8.dp))
            Text(content.body, modifier = Modifier.fillMaxWidth(),
                color = colors.text.inverse, style = getCustomTypography().title.section, textAlign = TextAlign.Center)
        }

    }
}
