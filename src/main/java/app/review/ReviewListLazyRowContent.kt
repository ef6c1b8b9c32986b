package app.review

import A.LazyListScope
import app.product3.GalleryItem

private class ReviewListLazyRowContent(
    private val reviews: List<GalleryItem>
) : (A.LazyListScope) -> Unit {

    override fun invoke(lazyRow: A.LazyListScope) {
        // Count and item content both read the same list, which keeps every index valid.
        lazyRow.items(
            count = reviews.size,
            contentType = { ReviewListNullSelector(reviews[it]) },
            itemContent = ReviewListItemContent(reviews),
        )
    }

}
