/*
 * Wraps a CreateReviewRequest so it is sent nested under a "review" key, as {"review": {...}}.
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.reviews.dto.ReviewsReviewsRequest")
internal data class ReviewsReviewsRequest(
    @SerialName("review") val request: CreateReviewRequest,
) {

    companion object
}
