/*
 * Serializable list of gallery entries, each reaching its review through owner, then review.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleriesResponse(
    val items: List<ReviewsGalleryResponse>,
)
