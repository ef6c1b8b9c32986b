/*
 * Carries profile data as a serializable record where phone is the only non-null field.
 */
package app.profile.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetProfileResponse(
    val phone: String,
    val gender: Int?,
    val email : String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val birthday: String?
)
