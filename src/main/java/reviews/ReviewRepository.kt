/*
 * Serves reviews from ReviewsApi through three replica caches: paged review lists keyed by
 * ReviewsQuery, a paged photo gallery keyed by VendorCode, and single reviews keyed by ReviewId.
 * Each child goes stale after five minutes. Both paged caches ask for pages of ten and number the
 * next page from how many pages they already hold. setOpinion ties the caches together: it updates
 * the single-review cache around the vote request, then rewrites every cached review page once the
 * request has succeeded.
 */
package reviews

import android.content.Context
import android.net.Uri
import app.product3.Opinion
import app.product3.PhotoId
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.ReviewId
import app.product3.UserReview
import app.reviews.dto.CreateReviewRequest
import app.reviews.dto.GalleryPage
import app.reviews.dto.GalleryRequest
import app.reviews.dto.ReviewCustomAttributes
import app.reviews.dto.ReviewOpinionRequest
import app.reviews.dto.ReviewsPage
import app.reviews.dto.ReviewsRequest
import app.reviews.dto.toReview
import app.reviews.dto.toReviewSection
import app.reviews.dto.toReviewsPage
import catalog2.VendorCode
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.single.ReplicaSettings
import network.dto.PaginationRequest2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import review.ReviewsQuery
import kotlin.time.Duration.Companion.minutes

/**
 * Reviews through [ReviewsApi]: a product's review pages by query, its review gallery by vendor
 * code, single reviews by id, helpful votes, photo uploads and new reviews.
 */
class ReviewRepository(
    private val api: ReviewsApi,
    replicaClient: ReplicaClient,
    private val context: Context,
) : ReviewsCache {

    /**
     * Gallery pages per vendor code, and the child name adds the code's value.
     */
    private val galleryReplica: KeyedPagedPhysicalReplica<VendorCode, UserReview, GalleryPage> =
        replicaClient.createSollaRixReplica(
            name = "reviewsGallery",
            childName = { "reviewsGallery_${it.value}" },
            settings = KeyedPagedReplicaSettings(maxCount = 5),
            childSettings = { PagedReplicaSettings(staleTime = 5.minutes) },
            fetcher = object : KeyedPagedFetcher<VendorCode, UserReview, GalleryPage> {
                // Pages are 1-based: the first fetch asks for page 1, and with two pages held the
                // next fetch asks for page 3.
                override suspend fun fetchFirstPage(key: VendorCode) = loadGallery(key, 1)
                override suspend fun fetchNextPage(key: VendorCode, currentData: PagedData<UserReview, GalleryPage>) =
                    loadGallery(key, currentData.pages.size + 1)
            },
        )

    /**
     * The child name joins vendor code, filters and sorting through their string forms;
     * withGallery is left out of the name but still reaches the request in loadReviews.
     */
    private val reviewsReplica: KeyedPagedPhysicalReplica<ReviewsQuery, UserReview, ReviewsPage> =
        replicaClient.createSollaRixReplica(
            name = "reviews",
            childName = { "reviews_${it.vendorCode.value}_${it.reviewFilters}_${it.reviewSorting}" },
            settings = KeyedPagedReplicaSettings(maxCount = 5),
            childSettings = { PagedReplicaSettings(staleTime = 5.minutes) },
            fetcher = object : KeyedPagedFetcher<ReviewsQuery, UserReview, ReviewsPage> {
                override suspend fun fetchFirstPage(key: ReviewsQuery) = loadReviews(key, 1)
                override suspend fun fetchNextPage(key: ReviewsQuery, currentData: PagedData<UserReview, ReviewsPage>) =
                    loadReviews(key, currentData.pages.size + 1)
            },
        )

    /**
     * The fetcher unwraps the response's data into a UserReview; setOpinion writes optimistic
     * votes into this cache.
     */
    private val opinionsReplica: KeyedPhysicalReplica<ReviewId, UserReview> = replicaClient.createKeyedReplica(
        name = "review",
        childName = { "review_${it.id}" },
        settings = KeyedReplicaSettings(maxCount = 20),
        childSettings = { ReplicaSettings(staleTime = 5.minutes) },
        fetcher = KeyedFetcher { reviewId -> api.getReview(reviewId.id).data.toReview() },
    )

    private suspend fun loadGallery(vendorCode: VendorCode, page: Int): GalleryPage =
        api.searchGallery(GalleryRequest(vendorCode.value, PaginationRequest2(page, PAGE_SIZE))).toReviewSection()

    /**
     * The rating filters go through ReviewsRequest.buildRatingFilter, and the sorting becomes its
     * sort string, e.g. RatingAscending sends rating:asc.
     */
    private suspend fun loadReviews(query: ReviewsQuery, page: Int): ReviewsPage =
        api.renderReviews(
            ReviewsRequest(
                vendorCode = query.vendorCode.value,
                gallery = query.withGallery,
                filter = ReviewsRequest.buildRatingFilter(query.reviewFilters),
                sort = query.reviewSorting.sort,
                paginationRequest = PaginationRequest2(page, PAGE_SIZE),
            )
        ).toReviewsPage()

    override fun reviewsFlow() = galleryReplica

    override fun galleryFlow() = reviewsReplica

    override fun opinionsFlow() = opinionsReplica

    /**
     * Uploads run one after another in list order, and the first failure throws, so the photos
     * already sent get no map entry back. A Uri listed twice is uploaded twice, and the map keeps
     * the id from the later upload.
     */
    override suspend fun sendPhotos(uris: List<Uri>): Map<Uri, PhotoId> = uris.associateWith { uri ->
        val resolver = context.contentResolver
        // A Uri the resolver cannot open fails with IllegalStateException rather than sending an
        // empty body.
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: error("cannot read $uri")
        val body = bytes.toRequestBody(resolver.getType(uri)?.toMediaTypeOrNull())
        // The form field is always photo; the file name is the Uri's last path segment, or photo
        // when it has none.
        val part = MultipartBody.Part.createFormData("photo", uri.lastPathSegment ?: "photo", body)
        PhotoId(api.uploadPhoto(part).data.photoId)
    }

    /**
     * The vote shows at once on the cached review, and a failed request takes it back; the cached
     * review pages take it once the server has it.
     */
    override suspend fun setOpinion(reviewId: ReviewId, newOpinion: Opinion, opinion: Opinion?) {
        val reviewUpdate = OpinionToggleMapper(newOpinion)
        // The optimistic steps run only when the cache already holds this review's data; otherwise
        // only the request and the page update happen.
        val hasReview = opinionsReplica.getCurrentState(reviewId)?.data != null
        try {
            if (hasReview) opinionsReplica.beginOptimisticUpdate(reviewId, reviewUpdate)
            // The request body is built from both the new opinion and the given opinion argument.
            api.postOpinion(reviewId.id, ReviewOpinionRequest.fromOpinion(newOpinion, opinion))
            if (hasReview) opinionsReplica.commitOptimisticUpdate(reviewId, reviewUpdate)
        } catch (e: Exception) {
            // Rethrowing after the rollback means a failed vote never reaches the cached review
            // pages below.
            if (hasReview) opinionsReplica.rollbackOptimisticUpdate(reviewId, reviewUpdate)
            throw e
        }
        // This runs only after the request succeeded, and every cached query's pages go through
        // ReviewsPageMapper for this review id.
        val pagesUpdate = ReviewsPageMapper(reviewId.id, newOpinion)
        reviewsReplica.onEachPagedReplica { mutateData { data -> PagedData(pagesUpdate.apply(data.pages)) } }
    }

    override suspend fun saveReview(
        reviewId: String,
        color: ProductColor?,
        volume: ProductVolume?,
        rating: Int,
        pluses: String,
        minuses: String,
        comment: String,
        isRecommended: Boolean,
        photoIds: ArrayList<PhotoId>,
    ) {
        // Attributes are sent only when a color or a volume is given; with only a volume they
        // carry a null color name and the volume's value.
        val attributes = if (color != null || volume != null) ReviewCustomAttributes(color?.name, volume?.value) else null
        // The reviewId argument goes out as the request's vendorCode.
        api.createReview(
            CreateReviewRequest(
                vendorCode = reviewId,
                grade = rating,
                body = comment,
                pros = pluses,
                cons = minuses,
                isRecommended = isRecommended,
                photos = photoIds.map { it.id },
                reviewCustomAttributes = attributes,
            )
        )
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
