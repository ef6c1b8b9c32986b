package recipientinfo

import app.ui.utils.LoadableState
import catalog2.Profile

/**
 * Fills the form fields from a loaded full profile; any other state leaves the fields untouched.
 */
class RecipientInfoEffect(private val component: RealRecipientInfoEntryComponent) {
    suspend operator fun invoke(state: LoadableState<Profile>) =
        when (val profile = state.data) {
            is Profile.FullProfile -> {
                val userProfile = profile.userProfile
                val recipientInfo = component.recipientInfo
                // A saved recipient wins over profile values, with an empty string when both are
                // null.
                component.firstNameField.setValue(
                    recipientInfo?.name
                        ?: userProfile.firstName
                        ?: ""
                )
                component.lastNameField.setValue(
                    recipientInfo?.surname
                        ?: userProfile.lastName
                        ?: ""
                )
                // The phone always comes from the profile and loses its first character, so
                // "79991234567" becomes "9991234567".
                component.phoneField.setValue(userProfile.phone.substring(1))
                component.emailField.setValue(
                    recipientInfo?.email
                        ?: userProfile.email
                        ?: ""
                )
            }

            else -> {}
        }
}
