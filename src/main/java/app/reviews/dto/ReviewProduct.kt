/*
 * Serializable wrapper carrying one integer field, recommended, read straight from JSON.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewProduct(
  val recommended: Int
)
