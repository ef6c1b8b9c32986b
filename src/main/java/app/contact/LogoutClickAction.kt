/*
 * Turns a ProfileInteractor into a no-argument callback that calls onLogoutClick.
 */
package app.contact

import app.profile.ProfileInteractor

class LogoutClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onLogoutClick()
    }
}
