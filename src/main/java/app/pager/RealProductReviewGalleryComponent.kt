/*
 * Backs the gallery with one of two data sources. With a review id it maps that review's photos to
 * URLs. Without one it uses the vendor's paged reviews, flattened to photo URLs. A
 * lifecycle-scoped coroutine mirrors the paged source into hasNextPage and reviewsState.
 * selectReviewByPhotoUrl searches reviewsState, and requestReviewDetails reports the selection
 * through onOutput.
 */
package app.pager

import Fi.q_2
import Fi.w_2
import app.errors.ErrorHandler
import app.product3.GalleryReviewData
import app.product3.ReviewId
import app.product3.UserReview
import app.ui.utils.stateOf
import app.ui.utils.PagedState
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observe
import catalog2.BooleanFlag
import catalog2.VendorCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import li.j0_2
import kotlinx.coroutines.flow.MutableStateFlow
import com.arkivanov.decompose.ComponentContext
import reviews.ReviewsCache
import me.brabebex.replica.single.Replica
import me.brabebex.replica.paged.PagedReplica

class RealProductReviewGalleryComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (ProductReviewGalleryComponent.Output) -> Unit,
    vendorCode: String,
    reviewId: String?,
    initialFilter: String?,
    initialRating: Float?,
    reviewsRepository: ReviewsCache,
    errorHandler: ErrorHandler,
    bottomBarStatusService: BooleanFlag,
) : ComponentContext by componentContext, ProductReviewGalleryComponent {
    /**
     * Exactly one of reviewsJob and photosJob is non-null: reviewsJob when reviewId is given,
     * photosJob otherwise.
     */
    private val reviewsJob: Replica<List<String>>?
    private val photosJob: PagedReplica<GalleryReviewData>?
    override val pagedReviews: StateFlow<Any?>
    private val reviewsState: MutableStateFlow<List<UserReview>> = j0_2.a(emptyList())
    override val selectedReview: MutableStateFlow<UserReview?> = j0_2.a(null)
    override val selectedFilter: StateFlow<String?> = j0_2.a(initialFilter)
    override val rating: StateFlow<Float?> = j0_2.a(initialRating)
    override val sheetVisible: MutableStateFlow<Boolean> = j0_2.a(false)
    /**
     * True exactly when no reviewId was passed, matching the paged mode.
     */
    override val showAllReviews: StateFlow<Boolean> = j0_2.a(reviewId == null)
    override val hasNextPage: MutableStateFlow<Boolean> = j0_2.a(false)
    /**
     * Starts at 0 and changes only through setCurrentPage.
     */
    private var currentPageIndex = 0

    override fun getCurrentPage(): Int = currentPageIndex

    init {
        // A single review's photos when a review id is given, otherwise the vendor's paged reviews
        this.reviewsJob = if (reviewId != null) {
            q_2.a(
                w_2.a(
                    reviewsRepository.opinionsFlow(),
                    ReviewId(reviewId),
                ),
                ReviewPhotoUrlsMapper,
            )
        } else {
            null
        }
        this.photosJob = if (reviewId == null) {
            Gi.h_2.b(
                Gi.r_2.a(
                    reviewsRepository.reviewsFlow(),
                    VendorCode(vendorCode),
                ),
            ) { GalleryReviewData(it.items, it.hasNextPage) }
        } else {
            null
        }
        this.pagedReviews = if (reviewsJob != null) {
            stateOf(reviewsJob, this, errorHandler)
        } else {
            // photosJob!! holds because reviewsJob is null only when reviewId is null, which is
            // the case that builds photosJob.
            Gi.h_2.b(
                photosJob!!,
                PhotoUrlsMapper,
            ).observe(this, errorHandler)
        }
        // Called once, at construction.
        bottomBarStatusService.setTrue()
        ii.h_2.b(
            this.lifecycleCoroutineScope(),
            null,
            null,
            {
                // reviewsState and hasNextPage are filled only from photosJob, so with a reviewId
                // they keep their initial empty and false values.
                if (photosJob != null) {
                    val stateFlow = photosJob.observe(componentContext, errorHandler)
                    stateFlow.collect(ReviewsStateCollector())
                }
            },
            3,
        )
    }

    /**
     * Refreshes whichever source exists; the null one is skipped by the safe call.
     */
    override fun cancelLoading() {
        reviewsJob?.refresh()
        photosJob?.refresh()
    }

    override fun onLoadNext() {
        // Has an effect only in paged mode, because reviewsJob has no next page to load.
        photosJob?.loadNext()
    }

    override fun hideSheet() {
        sheetVisible.value = false
    }

    override fun showSheet() {
        sheetVisible.value = true
    }

    override fun requestReviewDetails(anonymousName: String) {
        // With no selection nothing is emitted. When hideMyData is set, anonymousName replaces the
        // review's own name.
        val review: UserReview = selectedReview.value ?: return
        val name = if (!review.hideMyData) review.name else anonymousName
        onOutput(
            ProductReviewGalleryComponent.Output.ReviewDetailsRequested(
                reviewId = review.reviewId,
                name = name,
                grade = review.grade,
            ),
        )
    }

    override fun setCurrentPage(page: Int) {
        currentPageIndex = page
    }

    override fun selectReviewByPhotoUrl(url: String) {
        // Takes the first review in list order owning a photo with that fullUrl. With no match the
        // current selection stays as it was.
        val review = reviewsState.value.firstOrNull { review ->
            review.photos.any { photo -> photo.fullUrl == url }
        }
        if (review != null) {
            selectedReview.value = review
        }
    }

    private companion object {
        object ReviewPhotoUrlsMapper : Function1<UserReview, List<String>> {
            override fun invoke(it: UserReview): List<String> = it.photos.map { it.fullUrl }
        }

        /**
         * Flattens reviews in order, so the URLs line up with pager indexes. For example, reviews
         * with photos [a, b] and [c] give [a, b, c], and page 2 maps to the second review. Empty
         * items give an empty list.
         */
        object PhotoUrlsMapper : Function1<GalleryReviewData, List<String>> {
            override fun invoke(it: GalleryReviewData): List<String> {
                val items = it.items.map { it.photos.map { it.fullUrl } }
                val destination = ArrayList<String>()
                for (item in items) {
                    destination.addAll(item)
                }
                return destination
            }
        }
    }

    private inner class ReviewsStateCollector : FlowCollector<PagedState<GalleryReviewData>> {
        override suspend fun emit(value: PagedState<GalleryReviewData>) {
            // A state with null data clears both values: hasNextPage becomes false and the review
            // list empty.
            hasNextPage.value = value.data?.hasNextPage ?: false
            reviewsState.value = value.data?.items ?: emptyList()
        }
    }
}
