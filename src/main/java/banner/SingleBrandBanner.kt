/*
 * Shows one banner image across the full width on the theme's invert background and reports each
 * tap on it, together with that banner, to the caller.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import catalog2.Banner
import coil.compose.AsyncImage

@Composable
fun SingleBrandBanner(
    singleBrand: Banner,
    onMoreInfoBannerClick: (Banner) -> Unit
) {
    // Vertical padding of 0 dp adds no space; the column only supplies the background and centers
    // the image horizontally.
    Column(
        modifier = Modifier
            .background(CustomTheme.colors.common.invert, RectangleShape)
            .padding(vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The height is the width divided by 0.5864662, e.g. 375 dp wide gives about 639 dp tall,
        // and FillWidth scales the image to match that width.
        AsyncImage(
            model = singleBrand.contentUrl, contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp)
                .aspectRatio(0.5864662f)
                .clickable(onClick = { onMoreInfoBannerClick(singleBrand) }),
            contentScale = ContentScale.FillWidth,
        )
    }
}
