/*
 * Holds one page of product reviews with rating aggregates and a next-page flag.
 */
package app.product3

data class ProductReviews(
    val reviews: List<UserReview>,
    val gallery: List<String>,
    val distribution: Map<Int, Int>,
    val recommendedPercent: Int,
    val grade: Float,
    val totalAmount: Int,
    val hasNextPage: Boolean
) {
    companion object {
        /**
         * EMPTY's review list still holds one UserReview.PREVIEW entry.
         */
        val EMPTY = ProductReviews(listOf(UserReview.PREVIEW), listOf(), mapOf(), 0, 0f, 0, false)
    }
}
