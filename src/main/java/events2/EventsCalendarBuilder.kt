/*
 * Builds the events calendar: fetches calendar days from today for the city and filters, turns
 * each into an EventsDay with links to nearby eventful days, and picks which day opens first.
 */
package events2

import app.content.dto.CalendarRequest
import app.content.dto.FilterCalendar
import app.device.getDeviceIdIfUnauthorized
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.eventfilter.EventsCalendar.EventsDay
import java.time.LocalDate

internal suspend fun EventsRepositoryImpl.buildEventsCalendar(cityId: String?, filters: EventFilterData): EventsCalendar {
    // An empty brand list is sent as null, not as an empty list.
    val brandCodes = filters.brandCodes.map { it.value }
    // The date is today's ISO date from the device clock; a single store code becomes a
    // one-element list.
    val request = CalendarRequest(
        FilterCalendar(
            deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value,
            date = LocalDate.now().toString(),
            storeCode = filters.storeCode?.let { listOf(it) },
            brandCode = if (brandCodes.isNotEmpty()) brandCodes else null,
            city = cityId,
        )
    )
    val calendarList = contentApi.fetchCalendar(request).data

    val days = calendarList.map { response ->
        // A day without events refers to the closest following and preceding days that have events.
        val nextDays: List<EventsDay> = if (!response.hasEvents) {
            // The sublist starts at this day, which has no events and is skipped. Neighbour copies
            // get empty neighbour lists, so links never nest.
            val nextDay = calendarList.subList(calendarList.indexOf(response), calendarList.size)
                .firstOrNull { it.hasEvents }
                ?.let { EventsDay(it.date, it.nameDate, it.dayOfWeek, it.isPast, it.hasEvents, emptyList()) }
            buildList { if (nextDay != null) add(nextDay) }
        } else {
            emptyList()
        }
        val prevDays: List<EventsDay> = if (!response.hasEvents) {
            val prevDay = calendarList.subList(0, calendarList.indexOf(response))
                .reversed()
                .firstOrNull { it.hasEvents }
                ?.let { EventsDay(it.date, it.nameDate, it.dayOfWeek, it.isPast, it.hasEvents, emptyList()) }
            buildList { if (prevDay != null) add(prevDay) }
        } else {
            emptyList()
        }
        // The preceding day comes first. For example, with A(events), B, C, D(events), both B and
        // C get [A, D].
        val nearDays = prevDays + nextDays
        EventsDay(response.date, response.nameDate, response.dayOfWeek, response.isPast, response.hasEvents, nearDays)
    }

    // Matches the first day whose lowercased weekday label equals a fixed string.
    val currentDay = days.firstOrNull { it.dayOfWeek.lowercase() == "\u0441\u0435\u0433\u043e\u0434\u043d\u044f" }
    val selectedDay = days.firstOrNull { it.date == filters.selectedDay?.date }
    // The filter's selected day wins, then the labelled day, else index 2.
    val selectedIndex = when {
        selectedDay != null -> days.indexOf(selectedDay)
        currentDay != null -> days.indexOf(currentDay)
        else -> 2
    }
    return EventsCalendar(banner = null, days = days, initialDayIndex = selectedIndex)
}
