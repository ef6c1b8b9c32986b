package app.reviews.dto

import app.product3.UserReview
import me.brabebex.replica.paged.Page

/**
 * Only items and hasNextPage implement Page; hasPreviousPage and the rest belong to this
 * page type alone.
 */
data class ReviewsPage(
    val gallery: List<String>,
    val totalAmount: Int,
    val distribution: Map<Int, Int>,
    val recommendedPercent: Int,
    override val items: List<UserReview>,
    override val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
) : Page<UserReview>
