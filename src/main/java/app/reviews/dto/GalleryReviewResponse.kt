/*
 * Serializable gallery payload whose only field is a list of review photo entries.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class GalleryReviewResponse(
    val photos: List<ReviewPhotoResponse>,
)
