/*
 * Binds one calendar day to a day callback, giving a no-argument action that reports that day.
 */
package app.events.list

import app.eventfilter.EventsCalendar

class SelectItemLambda(
    private val lambda: (EventsCalendar.EventsDay) -> Unit,
    private val item: EventsCalendar.EventsDay) : Function0<Unit> {
    override fun invoke() = lambda.invoke(item)
}
