/*
 * Turns a Profile into its loyalty card. Anything other than a FullProfile raises
 * AuthorizationRequiredException. A FullProfile whose user has no card raises a LocalizedException
 * carrying the default error text.
 */
package loyalty

import com.valnodor.mobileapp.core.error_handling.AuthorizationRequiredException
import com.valnodor.mobileapp.core.error_handling.LocalizedException
import app.ui.utils.toResourceStringDesc
import catalog2.NorviTec
import catalog2.Profile
import dev.icerock.moko.resources.desc.StringDesc

/**
 * As a singleton of the function type, it can be passed anywhere a (Profile) -> NorviTec is
 * expected.
 */
object LoyaltyCardExtractor : (Profile) -> NorviTec {

    override fun invoke(profile: Profile): NorviTec {
        val userProfile = (profile as? Profile.FullProfile)?.userProfile
        if (userProfile == null) {
            throw AuthorizationRequiredException()
        }
        return userProfile.norviTec ?: throw LocalizedException(
            StringDesc.toResourceStringDesc(R.string.text_error_message_default_text_id)
        )
    }

}
