/*
 * Declares the state and actions of an events screen: a loadable description, an events calendar,
 * paged lessons, and a filter sheet that holds draft filter data beside the applied filter data.
 * The screen opens a sheet through onEventFilterChanged and edits the draft with the select and
 * toggle methods. It then closes the sheet with applyFilters or dismissFilters, and navigation
 * leaves the screen through Output.
 */
package garmelix

import app.events.grouping.EventFilterState
import app.events.grouping.EventsTab
import app.events.grouping.GroupedEventFilterInfo
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import core.domain.CityId
import core.domain.EventCategoryCode
import core.domain.EventTypeCode
import catalog2.ToolbarCategoryCode
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.eventfilter.EventsCalendar.EventsDay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.news2.WebNewsInfo
import ru.mobileup.kmm_form_validation.control.InputControl

interface GarmeLixComponent {
    val descriptionState: StateFlow<LoadableState<String>>
    val eventsState: StateFlow<LoadableState<EventsCalendar>>
    val lessonsState: StateFlow<PagedState<List<WebNewsInfo>>>
    val firstQueries: InputControl
    val selectedDay: StateFlow<EventsDay?>
    /**
     * Position of the selected day in the loaded calendar, captured when a filter sheet opens;
     * null when it cannot be found.
     */
    val selectedDayIndex: StateFlow<Int?>

    /**
     * Applied filters; draftFilters holds the edits made in an open sheet until they are applied.
     */
    val filters: StateFlow<EventFilterData>
    val draftFilters: StateFlow<EventFilterData>

    val categoryResults: StateFlow<LoadableState<GroupedEventFilterInfo>>
    val secondQueries: InputControl
    val thirdQueries: InputControl

    val firstQueryError: StateFlow<String?>
    val secondQueryError: StateFlow<String?>
    val thirdQueryError: StateFlow<String?>

    /**
     * A plain Flow rather than a StateFlow, so it has no current value to read synchronously.
     */
    val nearestEventsDays: Flow<LoadableState<List<EventsDay>>>
    val pendingFilterState: StateFlow<EventFilterState?>

    /**
     * Navigation requests the screen hands to its parent.
     */
    sealed interface Output {
        data class EventsDetailsRequested(val info: WebNewsInfo) : Output
        data object FindShopRequested : Output

        data class BeautyOnlineRegistrationRequested(
            val url: String = "https://registration.example/select-city"
        ) : Output

        data class CategoryRequested(val categoryCode: ToolbarCategoryCode) : Output

    }

    fun loadNextPage()

    fun selectDay(day: EventsDay)
    fun onEventFilterChanged(eventFilterState: EventFilterState)
    fun selectCategory(code: EventCategoryCode, name: String)
    fun selectLocation(id: CityId, name: String)


    fun toggleCategory(code: EventTypeCode, isChecked: Boolean)


    fun applyFilters()
    fun resetFilters()
    fun updateEventsLoading(state: EventsTab)
    fun dismissFilters()

    fun openFindShop()
    fun openOnlineRegistration()
    fun openEventDetails(info: WebNewsInfo)

    fun clearFilter(state: EventFilterState)
}
