/*
 * Serializable response holding its gallery entries in the JSON list items.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewsGalleriesFullResponse(
  val items: List<ReviewsGalleryFullResponse>
)
