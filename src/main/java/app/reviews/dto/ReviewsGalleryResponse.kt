/*
 * Serializable gallery entry reaching its GalleryReviewResponse through owner, then review.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleryResponse(
    val owner: ReviewsGalleryOwnerResponse,
)
