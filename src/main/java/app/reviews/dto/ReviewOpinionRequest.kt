/*
 * Builds the serializable vote body, nested under the JSON field vote, from the chosen opinion and
 * the currently selected one.
 */
package app.reviews.dto

import app.product3.Opinion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewOpinionRequest(
  @SerialName("vote")
  val reviewVoteRequest: ReviewVoteRequest
) {
  companion object {
    fun fromOpinion(reviewOpinion: Opinion, selected: Opinion?): ReviewOpinionRequest {
      // Maps each Opinion case to its lowercase wire string; because this when is exhaustive,
      // adding a new Opinion case fails compilation here.
      val opinion = when (reviewOpinion) {
        Opinion.LIKE -> "like"
        Opinion.DISLIKE -> "dislike"
      }
      // Sending the opinion that is already selected withdraws it.
      val cancel = if (reviewOpinion == selected) {
        true
      } else {
        false
      }
      val vote = ReviewVoteRequest(
        opinion = opinion,
        cancel = cancel
      )
      return ReviewOpinionRequest(vote)
    }
  }
}
