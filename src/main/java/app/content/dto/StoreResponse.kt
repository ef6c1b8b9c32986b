/*
 * Decodes a store record whose four fields must be present and non-null, or decoding fails.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreResponse(
    @SerialName("id")
    val id: Long,

    @SerialName("code")
    val code: String,

    @SerialName("name")
    val name: String,

    @SerialName("qty")
    val qty: Int
)
