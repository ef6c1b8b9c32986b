/*
 * Serializable logo data whose JSON field colorFill maps to color; every field is nullable.
 */
package app.brand.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorneZaLogo(
    @SerialName("colorFill")
    val color: String?,
    val mobileMedia: String?,
    val url: String?
)
