/*
 * Serializable photo link pair, mapping urlThumb to previewUrl and urlLarge to fullUrl.
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewPhotoResponse(
  @SerialName("urlThumb")
  val previewUrl: String,
  @SerialName("urlLarge")
  val fullUrl: String
)
