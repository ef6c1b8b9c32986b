/*
 * Wraps an action with a fixed review and text so it can be run later as a no-argument callback.
 */
package app.review

import app.product3.UserReview

private class ReviewListActionInvoker(
    private val action: (UserReview, String) -> Unit,
    private val review: UserReview,
    private val text: String,
) : () -> Unit {

    override fun invoke() {
        action(review, text)
    }

}
