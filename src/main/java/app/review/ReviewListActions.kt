package app.review

import app.product3.Opinion
import app.product3.ProductDetails
import app.product3.UserReview
import app.reviews.dto.ReviewsPage
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import catalog2.OfferId
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.paged.PagedData
import review.ReviewFilter
import review.ReviewSorting

/**
 * All reviews of a product: its reviews page by page for the chosen filters and order, the rating
 * facets, helpful votes, and the product's offer with its cart button.
 */
interface ReviewListActions {
    val state: StateFlow<PagedState<PagedData<UserReview, ReviewsPage>>>
    val offer: StateFlow<LoadableState<ProductDetails>>
    val isOfferAdded: StateFlow<Boolean>
    val sortOrder: StateFlow<ReviewSorting>
    val filters: StateFlow<List<ReviewFilter>>
    val selectedFilters: StateFlow<List<ReviewFilter>>

    /** A null filter is the "all" chip: it clears the selection. */
    fun onFilterClick(filter: ReviewFilter?)
    fun onSortOrderSelected(order: ReviewSorting)
    fun onRefresh()
    fun onLoadNext()
    fun onOpinionClick(review: UserReview, opinion: Opinion)
    fun onOfferButtonClick()
    fun onPhotosClick()
    fun onGalleryClick(review: UserReview, anonymousName: String)

    sealed interface ReviewListEvent {
        data class TelviDexRequested(val offerId: OfferId) : ReviewListEvent
        data object CartRequested : ReviewListEvent
        data class GalleryRequested(val vendorCode: String, val reviewId: String?, val name: String?, val grade: Float?) : ReviewListEvent
    }
}
