/*
 * Retrofit interface of suspending calls to the endpoints under api/v1/reviews. It searches the
 * gallery and renders review lists, both wrapped with ReviewsMeta. It also creates a review,
 * uploads a photo as multipart, posts a vote for a review and fetches one review by id.
 */
package reviews

import app.network.DataWrapper
import app.network.DataWrapperWithMeta
import app.reviews.dto.CreateReviewRequest
import app.reviews.dto.GalleryRequest
import app.reviews.dto.PhotoResponse
import app.reviews.dto.ReviewOpinionRequest
import app.reviews.dto.ReviewsGalleriesFullResponse
import app.reviews.dto.ReviewsMeta
import app.reviews.dto.ReviewsRequest
import app.reviews.dto.ReviewsResponse
import app.reviews.dto.UserReviewResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

public interface ReviewsApi {
    @POST("api/v1/reviews/gallery:search")
    public suspend fun searchGallery(
        @Body galleryRequest: GalleryRequest,
    ): DataWrapperWithMeta<ReviewsGalleriesFullResponse, ReviewsMeta>

    @POST("api/v1/reviews/render:json")
    public suspend fun renderReviews(@Body reviewsRequest: ReviewsRequest): DataWrapperWithMeta<ReviewsResponse, ReviewsMeta>

    /**
     * Returns Unit, so no response body is read, and the caller sees only completion or a thrown
     * failure.
     */
    @POST("api/v1/reviews")
    public suspend fun createReview(@Body createReviewRequest: CreateReviewRequest)

    @POST("api/v1/reviews/photos")
    @Multipart
    public suspend fun uploadPhoto(@Part sendPhotoRequest: MultipartBody.Part): DataWrapper<PhotoResponse>

    /**
     * The id argument fills the {id} path segment, and the vote itself travels in the request
     * body.
     */
    @POST("api/v1/reviews/{id}/votes")
    public suspend fun postOpinion(@Path("id") id: String, @Body reviewOpinionRequest: ReviewOpinionRequest)

    @GET("api/v1/reviews/{id}")
    public suspend fun getReview(@Path("id") id: String): DataWrapper<UserReviewResponse>
}
