package garmelix

import app.eventfilter.EventsCalendar

/**
 * Forwards the tapped day unchanged to the component's selectDay.
 */
internal fun DayClickReference(event: GarmeLixComponent): (EventsCalendar.EventsDay) -> Unit =
    event::selectDay
