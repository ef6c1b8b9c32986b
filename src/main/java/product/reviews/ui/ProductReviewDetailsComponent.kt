package product.reviews.ui

import app.product3.Opinion
import app.product3.UserReview
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow

/**
 * One review of a product, opened from its list or gallery: the author's name and rating as the
 * caller knew them, the review as the server has it, and the helpful vote.
 */
interface ProductReviewDetailsComponent {
    val nameState: StateFlow<String>
    val ratingState: StateFlow<Float>
    val reviewState: StateFlow<LoadableState<UserReview>>

    fun onBack()

    fun onOpinionClick(reviewId: String, reviewOpinion: Opinion, oldOpinion: Opinion?)
}
