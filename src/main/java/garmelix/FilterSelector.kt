/*
 * Reads the selected day out of filter data to derive selected-day state.
 */
package garmelix

import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar.EventsDay

object FilterSelector : (EventFilterData) -> EventsDay? {
    override fun invoke(data: EventFilterData): EventsDay? {
        return data.selectedDay
    }
}
