/*
 * Serializable integer key with a count mapped from the JSON field docCount.
 */
package app.reviews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewIntFacetsBucketResponse(
  val key: Int,
  @SerialName("docCount")
  val value: Int
)
