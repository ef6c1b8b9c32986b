package app.eventfilter

import app.eventfilter.EventsCalendar.EventsDay
import catalog2.BrandCode
import core.domain.CityId
import core.domain.EventCategoryCode
import core.domain.EventTypeCode

/**
 * The filters chosen for the events list; written from FilterEventsRequest.create, which turns
 * them into the events request, and from RealGarmeLixComponent, which edits them.
 */
data class EventFilterData(
    val brandCodes: List<BrandCode>,
    val storeCode: String?,
    val cityId: CityId? = null,
    val cityName: String? = null,
    val selectedDay: EventsDay? = null,
    val sortOrder: SortOrder? = null,
    val categories: Set<EventTypeCode> = emptySet(),
    val categoryCode: EventCategoryCode? = null,
    val categoryName: String? = null,
    val resultAmount: String? = null,
) {
    /** The city's FIAS id, as the requests send it. */
    val city: String? get() = cityId?.value

    /** The chosen day, as the requests send it. */
    val day: EventsDay? get() = selectedDay

    companion object {
        val EMPTY = EventFilterData(brandCodes = emptyList(), storeCode = null)
    }
}
