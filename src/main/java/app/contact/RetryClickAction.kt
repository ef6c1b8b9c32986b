/*
 * Turns a ProfileInteractor into a no-argument callback that calls onRetryClick.
 */
package app.contact

import app.profile.ProfileInteractor

class RetryClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onRetryClick()
    }
}
