/*
 * The chosen filters and sort order combine into a query, which keys the paged reviews read from
 * the reviews cache. The observed reviews state feeds the rating facets. The offer and cart flows
 * combine into whether the product is already in the cart. Every derived flow is started eagerly
 * in componentScope, so it updates even before a screen collects it. Actions change the two input
 * flows, hand paging and votes to the cache or to the shop service, or send ReviewListEvent values
 * through onOutput.
 */
package app.review

import app.catalog.productdetails.ProductDetailsRepository
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.product3.Opinion
import app.product3.UserReview
import app.ui.utils.componentScope
import app.ui.utils.observe
import app.ui.utils.stateOf
import catalog2.BooleanFlag
import catalog2.OfferId
import catalog2.ShopService
import catalog2.VendorCode
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import me.brabebex.replica.keyed.withKey
import me.brabebex.replica.keyed_paged.withKey
import review.ReviewFilter
import review.ReviewSorting
import review.ReviewsQuery
import reviews.ReviewsCache

/**
 * The reviews of the product [vendorCode] whose offer [productId] the page was opened from: the
 * query follows the chosen filters and order, votes go to the reviews cache, and the offer goes to
 * the cart (or to the quick product sheet when it has several volumes or shades).
 */
class RealProductReviewListComponent(
    componentContext: ComponentContext,
    private val vendorCode: String,
    productId: Long,
    val title: String?,
    private val onOutput: (Any?) -> Unit,
    productDetailsRepository: ProductDetailsRepository,
    private val shopsService: ShopService,
    private val reviewsCache: ReviewsCache,
    private val errorHandler: ErrorHandler,
    bottomBarStatusService: BooleanFlag,
) : ComponentContext by componentContext, ReviewListActions {

    /**
     * Starts at Newest. The screen moves it on only through onSortOrderSelected.
     */
    override val sortOrder = MutableStateFlow(ReviewSorting.Newest)
    override val selectedFilters = MutableStateFlow<List<ReviewFilter>>(emptyList())

    /**
     * Any change to the filters or the order emits a new ReviewsQuery. The null starting value
     * holds only until combine's first emission.
     */
    private val query: StateFlow<ReviewsQuery?> = combine(selectedFilters, sortOrder) { filters, sorting ->
        ReviewsQuery(VendorCode(vendorCode), reviewFilters = filters, reviewSorting = sorting)
    }.stateIn(componentScope, SharingStarted.Eagerly, null)

    /**
     * The reviews are keyed by the current query, so they follow whichever filters and order are
     * chosen.
     */
    private val reviews = reviewsCache.galleryFlow().withKey(query)
    override val state = reviews.observe(this, errorHandler)

    /** Every grade that has a review, best first, after the photos chip when there are photos. */
    override val filters: StateFlow<List<ReviewFilter>> = state.map { paged ->
        val page = paged.data?.pages?.firstOrNull() ?: return@map emptyList()
        // Only the first loaded page is read; its gallery decides whether the photos chip appears
        // at all.
        val photos = if (page.gallery.isNotEmpty()) listOf(ReviewFilter.HasPhotosFilter) else emptyList()
        // Grades missing from the distribution count as 0. For example, with photos and
        // distribution {5: 3, 4: 0, 2: 1}, the result is [HasPhotos, Rating(5), Rating(2)].
        photos + (5 downTo 1).filter { (page.distribution[it] ?: 0) > 0 }.map { ReviewFilter.RatingFilter(it) }
    }.stateIn(componentScope, SharingStarted.Eagerly, emptyList())

    /**
     * The offer is looked up by the productId constructor argument wrapped as an OfferId.
     */
    override val offer = productDetailsRepository.offersFlow.withKey(OfferId(productId)).stateOf(this, errorHandler)

    private val shortCart = shopsService.observeCart().stateOf(this, errorHandler)

    /**
     * This is false while the offer has not loaded or the cart is unknown. A product matches when
     * its productId is in the cart, not its offerId.
     */
    override val isOfferAdded: StateFlow<Boolean> = combine(offer, shortCart) { offer, cart ->
        val product = offer.data ?: return@combine false
        cart.data?.products?.any { it.productId == product.productId } == true
    }.stateIn(componentScope, SharingStarted.Eagerly, false)

    init {
        // Set once when the component is created; nothing in this class clears it.
        bottomBarStatusService.setTrue()
    }

    /**
     * A null filter clears everything. A filter already chosen is removed, and any other filter is
     * appended. For example, [Rating(5)] plus a tap on Rating(5) gives [], and a tap on HasPhotos
     * gives [Rating(5), HasPhotos].
     */
    override fun onFilterClick(filter: ReviewFilter?) {
        selectedFilters.value = when {
            filter == null -> emptyList()
            filter in selectedFilters.value -> selectedFilters.value - filter
            else -> selectedFilters.value + filter
        }
    }

    override fun onSortOrderSelected(order: ReviewSorting) {
        sortOrder.value = order
    }

    override fun onRefresh() = reviews.refresh()

    override fun onLoadNext() = reviews.loadNext()

    override fun onOpinionClick(review: UserReview, opinion: Opinion) {
        // Failures go to errorHandler. The review's current opinion is passed along with the new
        // one.
        componentScope.safeLaunch(errorHandler) {
            reviewsCache.setOpinion(review.reviewId, opinion, review.opinion)
        }
    }

    /**
     * Does nothing until the offer has loaded.
     */
    override fun onOfferButtonClick() {
        val product = offer.value.data ?: return
        // Order matters: an offer already in the cart opens the cart, even when it has several
        // volumes or shades.
        when {
            isOfferAdded.value -> onOutput(ReviewListActions.ReviewListEvent.CartRequested)
            product.volumes.size > 1 || product.colors.size > 1 ->
                onOutput(ReviewListActions.ReviewListEvent.TelviDexRequested(product.offerId))
            else -> componentScope.safeLaunch(errorHandler) {
                // Adds the offer with quantity 1; isOfferAdded then follows from the observed
                // cart.
                shopsService.setUserCard(product.offerId, product.productId, 1)
            }
        }
    }

    override fun onPhotosClick() =
        onOutput(ReviewListActions.ReviewListEvent.GalleryRequested(vendorCode, null, null, null))

    override fun onGalleryClick(review: UserReview, anonymousName: String) {
        // Reviewers who hide their data are shown under the caller-supplied anonymous name.
        val name = if (review.hideMyData) anonymousName else review.name
        onOutput(ReviewListActions.ReviewListEvent.GalleryRequested(vendorCode, review.reviewId.id, name, review.grade))
    }
}
