/*
 * Serializable model of an offer read from JSON; several properties map to keys with different
 * names.
 */
package selvivik.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonalOfferResponse(
    val id: String,
    @SerialName("date_end") val dateTo: String?,
    @SerialName("image") val image: String,
    @SerialName("body") val body: String,
    @SerialName("description") val description: String?,
    @SerialName("button") val button: String?,
    @SerialName("header") val header: String,
    @SerialName("path") val path: String?,
    @SerialName("tag") val tag: String?,
    @SerialName("type") val type: String,
)
