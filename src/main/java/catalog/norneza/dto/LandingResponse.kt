/*
 * Serializable landing payload: an id and its ordered list of content blocks.
 */
package catalog.norneza.dto

import kotlinx.serialization.Serializable

@Serializable
data class LandingResponse(
    val id: Long,
    val blocks: List<LandingBlockResponse>
)
