/*
 * Holds profile fields for an update request, each nullable so any subset can be left empty.
 */
package app.profile.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.profile.data.dto.UpdateProfileRequest")
data class UpdateProfileRequest(
    val email: String?,
    val gender: Int?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val birthday: String?
)
