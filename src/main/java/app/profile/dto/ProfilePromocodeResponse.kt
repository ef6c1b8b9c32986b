/*
 * Holds one promocode: number and isMass are non-null, while dates and texts are nullable strings.
 */
package app.profile.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePromocodeResponse(
    val number: String,
    val createDate: String?,
    val dtEnd: String?,
    val purpose: String?,
    val description: String?,
    val isMass: Boolean
)
