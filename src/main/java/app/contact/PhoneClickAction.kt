/*
 * Turns a ProfileInteractor into a no-argument callback that calls onPhoneClick.
 */
package app.contact

import app.profile.ProfileInteractor

class PhoneClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onPhoneClick()
    }
}
