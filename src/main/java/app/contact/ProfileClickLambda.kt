package app.contact

import app.profile.ProfileInteractor

/**
 * Function object for the profile header's click: forwards each invocation to receiver.onBackClick,
 * which opens the settings with the loaded profile.
 */
class ProfileClickLambda(private val receiver: ProfileInteractor) : () -> Unit {
    override fun invoke() {
        receiver.onBackClick()
    }
}
