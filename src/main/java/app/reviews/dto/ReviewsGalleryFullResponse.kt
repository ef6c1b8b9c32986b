/*
 * Serializable wrapper whose owner nests a holder of one UserReviewResponse.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleryFullResponse(
    val owner: ReviewsGalleryFullOwnerResponse,
)
