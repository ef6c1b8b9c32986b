/*
 * Holds one day's opening and closing hours as nullable strings, kept unparsed.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreWorkingsResponse(

    @SerialName("day")
    val day: String?,

    @SerialName("openingHours")
    val openingHours: String?,

    @SerialName("closingHours")
    val closingHours: String?
)
