/*
 * Decodes a banner button: text must be non-null, while url may be null.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerButtonResponse(

    @SerialName("url")
    val url: String?,

    @SerialName("text")
    val text: String

)
