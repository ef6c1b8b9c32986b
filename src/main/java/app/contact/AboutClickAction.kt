/*
 * Turns a ProfileInteractor into a no-argument callback that calls onAboutClick.
 */
package app.contact

import app.profile.ProfileInteractor

class AboutClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onAboutClick()
    }
}
