package app.product3

import kotlinx.serialization.Serializable

/**
 * A user's vote on a review.
 */
@Serializable
enum class Opinion {
    LIKE,
    DISLIKE,
}
