/*
 * Captures everything FilterChips needs for one day and, when invoked with a composer, renders
 * that chip through EventComposables.FilterChips.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.eventfilter.EventsCalendar.EventsDay
import app.ui.utils.LoadableState
import recompose.updateChangedFlags

class CalendarItemContent(
    val modifier: Modifier,
    val day: EventsDay,
    val onDaySelected: (EventsDay) -> Unit,
    val days: LoadableState<List<EventsDay>>,
    val selected: Boolean,
    val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // The changed argument is ignored; changedFlags goes in last, after composer, with bit 0
        // forced on, so 0b110 becomes 0b111.
        EventComposables.FilterChips(
            modifier,
                      day,
            onDaySelected,
            days,
                      selected,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
