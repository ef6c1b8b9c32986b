/*
 * Fills a lazy row with one image cell per gallery item, using the shared item renderer.
 */
package app.review

import androidx.compose.foundation.lazy.LazyListScope
import app.product3.GalleryItem

private class ReviewListLazyRowContent(
    private val reviews: List<GalleryItem>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
            count = reviews.size,
            contentType = { ReviewListNullSelector(reviews[it]) },
            itemContent = ReviewListItemContent(reviews),
        )
    }

}
