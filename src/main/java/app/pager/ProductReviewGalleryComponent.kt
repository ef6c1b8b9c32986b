/*
 * Declares the gallery's contract. It exposes state flows for reviews, the selection, the filter,
 * the rating, the sheet and paging, plus actions for loading, the sheet, selection by photo URL
 * and the stored page index. Output carries a review-details request, with id, name and grade,
 * back to the caller.
 */
package app.pager

import app.product3.ReviewId
import app.product3.UserReview
import kotlinx.coroutines.flow.StateFlow

interface ProductReviewGalleryComponent {
    val pagedReviews: StateFlow<Any?>

    val selectedReview: StateFlow<UserReview?>

    val selectedFilter: StateFlow<String?>

    val rating: StateFlow<Float?>

    val sheetVisible: StateFlow<Boolean>

    val showAllReviews: StateFlow<Boolean>

    val hasNextPage: StateFlow<Boolean>

    fun cancelLoading()

    fun onLoadNext()

    fun hideSheet()

    fun showSheet()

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
