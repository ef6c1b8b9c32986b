/*
 * Renders one gallery entry of a lazy list as a 120 dp image loaded asynchronously from its
 * preview URL, with no content description.
 */
package app.review

import androidx.compose.foundation.lazy.LazyItemScope
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.product3.GalleryItem

internal class ReviewListItemContent(
    private val items: List<GalleryItem>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // The index comes from the lazy list and must be below items.size, otherwise the lookup
        // throws.
        val item = items[p2]
        AsyncImage(
            item.previewUrl,
            null,
            Modifier.size(120.dp),
        )
    }

}
