/*
 * A serializable block that holds only one content string.
 */
package catalog.norneza.dto

import kotlinx.serialization.Serializable

@Serializable
data class LandingBlockResponse(
    val content: String,
)
