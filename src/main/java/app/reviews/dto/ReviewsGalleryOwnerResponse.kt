/*
 * Serializable holder placing one GalleryReviewResponse under the review key.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleryOwnerResponse(
    val review: GalleryReviewResponse,
)
