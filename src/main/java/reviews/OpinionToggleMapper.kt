/*
 * An optimistic update that toggles a review's opinion. Applying the opinion the review already
 * holds clears it to null, and any other opinion replaces it.
 */
package reviews

import app.product3.Opinion
import app.product3.UserReview
import me.brabebex.replica.common.OptimisticUpdate

public class OpinionToggleMapper(private val opinion: Opinion) : OptimisticUpdate<UserReview> {
    override fun apply(previousData: UserReview): UserReview {
        val current = previousData
        return current.copy(
            opinion = if (current.opinion == opinion) {
                null
            } else {
                opinion
            },
        )
    }
}
