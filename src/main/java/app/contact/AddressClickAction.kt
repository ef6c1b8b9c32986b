/*
 * Turns a ProfileInteractor into a no-argument callback that calls onAddressClick.
 */
package app.contact

import app.profile.ProfileInteractor

class AddressClickAction(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onAddressClick()
    }
}
