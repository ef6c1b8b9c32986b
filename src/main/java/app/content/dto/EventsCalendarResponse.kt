/*
 * Serializable calendar day entry flagging whether the day has passed and has events.
 */
package app.content.dto

import kotlinx.serialization.Serializable

@Serializable
data class EventsCalendarResponse(
    val date: String,
    val nameDate: String,
    val dayOfWeek: String,
    val isPast: Boolean,
    val hasEvents: Boolean,
)
