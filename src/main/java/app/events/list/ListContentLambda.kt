/*
 * Wraps an EventList call as a (Composer, Int) -> Unit that captures everything the list needs.
 * That includes the filter data, the paged events, the visible day (which may be null), and the
 * calendar scroll controller. It also holds the tab, category, day-selection, event-click, filter
 * and action handlers, and the loadable list of calendar days. Invoking it hands all of these to
 * EventList in that order, together with the composer.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.categoryinfo.CategoriesButtonCallback
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.eventfilter.EventsInfo
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import garmelix.ActionFunctionAdapter
import garmelix.EventClickAdapter
import garmelix.EventFunctionAdapter
import garmelix.FilterFunctionAdapter
import calendar.CalendarScrollController
import runtime.updateChangedFlags

class ListContentLambda(
    private val modifier: Modifier,
    private val state: EventFilterData,
    private val pagedState: PagedState<EventsInfo>,
    private val visibleRange: EventsCalendar.EventsDay?,
    private val calendarScrollController: CalendarScrollController,
    private val eventFunctionAdapter: EventFunctionAdapter,
    private val categoriesButtonCallback: CategoriesButtonCallback,
    private val lambda: (EventsCalendar.EventsDay) -> Unit,
    private val eventClickAdapter: EventClickAdapter,
    private val filterFunctionAdapter: FilterFunctionAdapter,
    private val actionFunctionAdapter: ActionFunctionAdapter,
    private val loadableState: LoadableState<List<EventsCalendar.EventsDay>>,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The changed flags passed to EventList are computed from a fixed constant through
        // updateChangedFlags, and neither the constructor's changed value nor the flags given to
        // invoke is used for them.
        EventList(
            modifier,
            state, pagedState, visibleRange,
            calendarScrollController, eventFunctionAdapter, categoriesButtonCallback, lambda,
            eventClickAdapter, filterFunctionAdapter, actionFunctionAdapter, loadableState,
            composer,
            updateChangedFlags(12587585)
        )
    }
}
