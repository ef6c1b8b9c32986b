/*
 * Declares the reviews data source. It offers two keyed paged replicas of UserReview, one keyed by
 * VendorCode and one by ReviewsQuery, and a keyed replica of single reviews by ReviewId. It also
 * offers suspending operations that upload photos, set an opinion and save a review.
 */
package reviews

import android.net.Uri
import app.product3.Opinion
import app.product3.PhotoId
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.ReviewId
import app.product3.UserReview
import app.reviews.dto.GalleryPage
import app.reviews.dto.ReviewsPage
import catalog2.VendorCode
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica
import review.ReviewsQuery
import me.brabebex.replica.keyed.KeyedPhysicalReplica

public interface ReviewsCache {
    public fun reviewsFlow(): KeyedPagedPhysicalReplica<VendorCode, UserReview, GalleryPage>
    public fun galleryFlow(): KeyedPagedPhysicalReplica<ReviewsQuery, UserReview, ReviewsPage>
    public fun opinionsFlow(): KeyedPhysicalReplica<ReviewId, UserReview>
    /**
     * Returns the PhotoId assigned to each uploaded Uri, keyed by that Uri.
     */
    public suspend fun sendPhotos(uris: List<Uri>): Map<Uri, PhotoId>
    public suspend fun setOpinion(
        reviewId: ReviewId,
        newOpinion: Opinion,
        opinion: Opinion?,
    )

    public suspend fun saveReview(
        reviewId: String,
        color: ProductColor?,
        volume: ProductVolume?,
        rating: Int,
        pluses: String,
        minuses: String,
        comment: String,
        isRecommended: Boolean,
        photoIds: ArrayList<PhotoId>,
    )
}
