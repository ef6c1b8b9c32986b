/*
 * Serializable request body carrying an optional event filter, which is null when omitted.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
class EventsFilterRequest(
    val filter: FilterEventsRequest? = null
)
