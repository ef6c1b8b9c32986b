/*
 * Renders one page of events. It first connects the calendar scroll controller's end-reached
 * handling to the paged state, using the page's hasNextPage flag and the categories button
 * callback. It then draws EventsContent for that page with the click and action handlers.
 */
package app.events.list

import androidx.compose.runtime.Composer
import app.categoryinfo.CategoriesButtonCallback
import app.eventfilter.EventFilterData
import app.eventfilter.EventsInfo
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import garmelix.ActionFunctionAdapter
import garmelix.EventClickAdapter
import calendar.CalendarScrollController

class EventInfoLambda(
    private val calendarScrollController: CalendarScrollController,
    private val pagedState: PagedState<EventsInfo>,
    private val categoriesButtonCallback: CategoriesButtonCallback,
    private val eventClickAdapter: EventClickAdapter,
    private val actionFunctionAdapter: ActionFunctionAdapter,
    private val state: EventFilterData,
) : (EventsInfo, Boolean, Composer, Int) -> Unit {
    override fun invoke(eventInfo: EventsInfo, isSelected: Boolean, composer: Composer, changed: Int) {
        calendarScrollController.onEndReached(pagedState, eventInfo.hasNextPage, categoriesButtonCallback, composer, 64)
        // A period counts as chosen whenever the filter data is not in its default state.
        val hasPeriod = !state.isDefault()
        EventsContent(eventInfo, pagedState, eventClickAdapter, actionFunctionAdapter, hasPeriod, composer, 576)
    }
}
