/*
 * Serializable body for a landing request that carries the device, filter and pagination; include
 * defaults to an empty list.
 */
package catalog.norneza.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
data class LandingRequest(
    val deviceId: String?,
    val filter: LandingFilterRequest,
    val pagination: PaginationRequest,
    val include: List<String> = emptyList()
)
