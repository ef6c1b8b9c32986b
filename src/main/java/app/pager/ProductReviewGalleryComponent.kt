package app.pager

import app.product3.ReviewId
import app.product3.UserReview
import li.i0_2

/**
 * pagedReviews is typed Any?; GalleryPhotosLambda acts on it only when it is a PagedState.
 */
interface ProductReviewGalleryComponent {
    val pagedReviews: i0_2<Any?>

    val selectedReview: i0_2<UserReview?>

    val selectedFilter: i0_2<String?>

    val rating: i0_2<Float?>

    val sheetVisible: i0_2<Boolean>

    val showAllReviews: i0_2<Boolean>

    val hasNextPage: i0_2<Boolean>

    fun cancelLoading()

    fun onLoadNext()

    fun hideSheet()

    fun showSheet()

    /**
     * anonymousName replaces the reviewer's name when the selected review hides user data.
     */
    fun requestReviewDetails(anonymousName: String)

    fun getCurrentPage(): Int

    fun setCurrentPage(page: Int)

    fun selectReviewByPhotoUrl(url: String)

    sealed interface Output {
        data class ReviewDetailsRequested(
            val reviewId: ReviewId,
            val name: String,
            val grade: Float,
        ) : Output
    }
}
