/*
 * Serializable events query with an optional filter, null by default, plus required pagination.
 */
package app.content.dto

import kotlinx.serialization.Serializable
import network.dto.PaginationRequest

@Serializable
class EventsRequest(
    val filter: FilterEventsRequest? = null,
    val pagination: PaginationRequest
)
