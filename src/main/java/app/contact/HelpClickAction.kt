/*
 * Turns a ProfileInteractor into a no-argument callback that calls onHelpClick.
 */
package app.contact

import app.profile.ProfileInteractor

class HelpClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onHelpClick()
    }
}
