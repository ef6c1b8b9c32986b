/*
 * A serializable request body whose city is optional and null unless given.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopRequest(
    @SerialName("city") val city: String? = null
)
