/*
 * One page of user reviews, with a flag telling whether another page follows.
 */
package app.product3

data class GalleryReviewData(
    val items: List<UserReview>,
    val hasNextPage: Boolean,
)
