/*
 * Backs a review-details screen. The header and content flows hold the name and rating given at
 * construction. uiState comes from a store built over the repository's opinions flow and keyed by
 * the review id. Retries go to that store, and opinion changes go straight to the repository.
 */
package product.reviews.ui

import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.product3.ReviewId
import app.product3.Opinion
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.stateOf
import com.arkivanov.decompose.ComponentContext
import catalog2.BooleanFlag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import reviews.ReviewsCache
import Fi.w_2

class RealProductReviewDetailsComponent(
    componentContext: ComponentContext,
    reviewId: String,
    name: String,
    rating: Float,
    private val reviewsRepository: ReviewsCache,
    private val errorHandler: ErrorHandler,
    bottomBarStatusService: BooleanFlag,
) : ReviewActions, ComponentContext by componentContext {
    /**
     * Both flows are exposed only as StateFlow and nothing shown emits to them, so they keep their
     * construction values.
     */
    override val headerState: StateFlow<String> = MutableStateFlow(name)
    override val contentState: StateFlow<Float> = MutableStateFlow(rating)

    private val reviewStore = w_2.a(reviewsRepository.opinionsFlow(), ReviewId(reviewId))

    override val uiState = reviewStore.stateOf(this, errorHandler)

    init {
        // The bottom-bar flag is set true as soon as the component is built.
        bottomBarStatusService.setTrue()
    }

    override fun onRetryClick() {
        reviewStore.refresh()
    }

    override fun onOpinionClick(reviewId: ReviewId, reviewOpinion: Opinion, oldOpinion: Opinion?) {
        // The repository write is launched in lifecycleCoroutineScope through
        // safeLaunchWithDefaults with errorHandler, and the previous opinion is passed along with
        // the new one.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            reviewsRepository.setOpinion(reviewId, reviewOpinion, oldOpinion)
        }
    }
}
