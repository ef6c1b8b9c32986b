/*
 * Serializable vote payload: an opinion string plus a cancel flag, false unless set.
 */
package app.reviews.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReviewVoteRequest(
  val opinion: String,
  val cancel: Boolean = false
)
