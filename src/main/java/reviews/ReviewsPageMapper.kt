/*
 * An optimistic update over a list of ReviewsPage that copies every page. Within each page, only
 * the review whose id matches reviewId has its opinion toggled: it is cleared to null when it
 * already equals the given opinion and set to that opinion otherwise.
 */
package reviews

import app.product3.Opinion
import app.product3.ReviewId
import app.reviews.dto.ReviewsPage
import me.brabebex.replica.common.OptimisticUpdate

public class ReviewsPageMapper(
    private val reviewId: String,
    private val opinion: Opinion,
) : OptimisticUpdate<List<ReviewsPage>> {
    override fun apply(previousData: List<ReviewsPage>): List<ReviewsPage> {
        val oldReviewsPage = previousData
        return oldReviewsPage.map { reviewsPage ->
            reviewsPage.copy(
                items = reviewsPage.items.map { review ->
                    if (review.reviewId == ReviewId(reviewId)) {
                        review.copy(
                            opinion = if (review.opinion == opinion) {
                                null
                            } else {
                                opinion
                            },
                        )
                    } else {
                        review
                    }
                },
            )
        }
    }
}
