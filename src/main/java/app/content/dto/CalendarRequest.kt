package app.content.dto

import kotlinx.serialization.Serializable

/**
 * Request body for the calendar.
 */
@Serializable
class CalendarRequest(
    val filter: FilterCalendar
)
