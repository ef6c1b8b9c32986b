package reviews

import app.product3.Opinion
import app.product3.UserReview

public class OpinionToggleMapper(private val opinion: Opinion) : Ji.h_2<UserReview> {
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
