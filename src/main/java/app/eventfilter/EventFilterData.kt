package app.eventfilter

import app.eventfilter.EventsCalendar.EventsDay
import catalog2.BrandCode

/**
 * The filters chosen for the events list; written from FilterEventsRequest.create, which turns
 * them into the events request.
 */
data class EventFilterData(
    val brandCodes: List<BrandCode>,
    val storeCode: String?,
    val city: String?,
    val day: EventsDay?,
) {
    companion object {
        val EMPTY = EventFilterData(brandCodes = emptyList(), storeCode = null, city = null, day = null)
    }
}
