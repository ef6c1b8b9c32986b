/*
 * Prefills the form from a loaded full profile. Name, surname and email prefer the recipient
 * passed into the component, then the profile value, then empty text. The phone is always taken
 * from the profile. States without a FullProfile leave the fields untouched.
 */
package recipientinfo

import app.ui.utils.LoadableState
import catalog2.Profile

class RecipientInfoEffect(private val component: RealRecipientInfoEntryComponent) {
    suspend operator fun invoke(state: LoadableState<Profile>) =
        when (val profile = state.data) {
            is Profile.FullProfile -> {
                val userProfile = profile.userProfile
                val recipientInfo = component.recipientInfo
                component.firstNameField.setText(
                    recipientInfo?.name?.value
                        ?: userProfile.firstName?.value
                        ?: ""
                )
                component.lastNameField.setText(
                    recipientInfo?.surname?.value
                        ?: userProfile.lastName?.value
                        ?: ""
                )
                // Drops the first character to match the country-code prefix that submit adds, so
                // 79001234567 fills the field as 9001234567.
                component.phoneField.setText(userProfile.phone.value.substring(1))
                component.emailField.setText(
                    recipientInfo?.email?.value
                        ?: userProfile.email?.value
                        ?: ""
                )
            }

            else -> {}
        }
}
