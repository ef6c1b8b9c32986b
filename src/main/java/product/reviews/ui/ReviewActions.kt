/*
 * Contract the reviews screen reads from: three state flows that feed the toolbar title, rating
 * bar and review body, plus two callbacks for user clicks.
 */
package product.reviews.ui

import kotlinx.coroutines.flow.StateFlow
import app.product3.ReviewId
import productsdetail.ReviewOpinion
import app.product3.UserReview
import app.ui.utils.LoadableState

interface ReviewActions {
    val headerState: StateFlow<String>
    /**
     * Float value drawn by RatingBar under the title.
     */
    val contentState: StateFlow<Float>
    val uiState: StateFlow<LoadableState<UserReview>>
    fun onOpinionClick(id: ReviewId, rating: ReviewOpinion, withoutRating: ReviewOpinion?)
    fun onRetryClick()
}
