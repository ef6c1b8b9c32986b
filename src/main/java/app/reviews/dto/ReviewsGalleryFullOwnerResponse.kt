/*
 * Serializable holder placing one UserReviewResponse under the review key.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleryFullOwnerResponse(
    val review: UserReviewResponse,
)
