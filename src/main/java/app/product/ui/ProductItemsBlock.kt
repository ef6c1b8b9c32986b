/*
 * Adds one lazy-list item holding a two-column grid of banner images, each padded by column and
 * clickable only when it carries a link. A click passes that link to the supplied ClickReference.
 * Images load asynchronously through Coil with a fallback drawable.
 */
package app.product.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.TwoColumnGrid
import app.norneza.ClickReference
import coil.compose.AsyncImage
import coil.request.ImageRequest
import norneza.DiorCategoryBanner as BrandBanner

fun LazyListScope.productItemsBlock(
    items: List<BrandBanner>,
    onItemClick: ClickReference,
) {
    // The whole grid is a single lazy item, so all banners are composed together rather than one
    // by one as the list scrolls.
    item {
        TwoColumnGrid(
            itemCount = items.size,
            modifier = Modifier.padding(horizontal = 16.dp),
            content = { index ->
                // Left column gets end padding, right column start padding, leaving a gap between them
                val (start, end) = when (index.mod(2) == 0) {
                    // Index 0 gives start 0dp and end 8dp (left column); index 3 gives start 8dp
                    // and end 0dp (right column).
                    true -> 0.dp to 8.dp
                    false -> 8.dp to 0.dp
                }
                val item = items[index]
                val clickReference = item.link

                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = start, end = end, bottom = 16.dp)
                    .then(
                        if (clickReference != null) {
                            // Only banners with a link get a click handler; the else branch adds
                            // an empty Modifier, so unlinked banners get neither a click nor a
                            // ripple.
                            Modifier.clickable {
                                onItemClick.handle(clickReference)
                            }
                        } else {
                            Modifier
                        }
                    )

                Box(modifier = modifier) {
                    // The launcher drawable shows both while loading and on failure. Crop fills
                    // the box, and a null contentDescription means accessibility services skip the
                    // image.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(item.image)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(R.drawable.ic_launcher_foreground),
                        error = painterResource(R.drawable.ic_launcher_foreground),
                        contentScale = ContentScale.Crop,
                    )
                }
            },
        )
    }
}
