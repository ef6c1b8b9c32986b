/*
 * Models a user as either a full profile wrapping UserProfile or the anonymous singleton, each
 * with a fixed serial name so polymorphic encoding can tell them apart.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Profile")
sealed class Profile {
    @Serializable
    @SerialName("com.valnodor.mobileapp.core.common_domain.Profile.FullProfile")
    data class FullProfile(val userProfile: UserProfile) : Profile()

    @Serializable
    @SerialName("com.valnodor.mobileapp.core.common_domain.Profile.Anonymous")
    data object Anonymous : Profile()
}
