/*
 * Implements the events screen over keyed replicas: events are keyed by eventsFilters, lessons and
 * filter info by the applied filters, and the description has no key. Sheet edits go to
 * draftFilters; applying, resetting or clearing makes filters and eventsFilters equal to the new
 * value, while choosing a day touches only filters and the draft. The pending sheet state and the
 * back callback are set together on opening and removed together on apply or dismiss.
 */
package garmelix

import analytics.EventHandler as InsiderService
import app.events2.EventHandler as MindboxService
import app.events.grouping.GroupedEvents
import app.ui.utils.map
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog.categories.CategoryLabels
import catalog2.CityDataSource
import deeplink2.DeepLinkEvents
import app.errors.ErrorHandler
import app.events.grouping.EventFilterState
import app.events.grouping.EventsTab
import app.events.grouping.GroupedEventFilterInfo
import app.ui.utils.componentScope
import app.ui.utils.computed
import app.ui.utils.inputControl
import app.ui.utils.observe
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.essenty.backhandler.BackCallback
import core.domain.CityId
import core.domain.EventCategoryCode
import core.domain.EventTypeCode
import events.data.EventFiltersRepository
import events.data.EventsRepository
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar.EventsDay
import app.eventfilter.SortOrder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import me.brabebex.replica.keyed.keepPreviousData
import me.brabebex.replica.keyed.withKey
import me.brabebex.replica.keyed_paged.withKey
import app.news2.WebNewsInfo
import ru.mobileup.kmm_form_validation.options.ImeAction
import ru.mobileup.kmm_form_validation.options.KeyboardCapitalization
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import kotlin.math.abs

class RealGarmeLixComponent(
    componentContext: ComponentContext,
    private val onOutput: (GarmeLixComponent.Output) -> Unit,
    errorHandler: ErrorHandler,
    eventsRepository: EventsRepository,
    insiderService: InsiderService,
    galvenorService: MindboxService,
    eventFiltersRepository: EventFiltersRepository,
    currentCityProvider: CityDataSource,
) : ComponentContext by componentContext, GarmeLixComponent {

    private val currentCity = currentCityProvider.currentCity

    private val defaultFilters = MutableStateFlow(
        EventFilterData.EMPTY.copy(
            sortOrder = SortOrder.Descending,
            cityId = currentCity.value?.let { CityId(it.cityFias) },
            cityName = currentCity.value?.name
        )
    )

    /**
     * Applied filters; lessons and filter info are keyed by this flow, so every change here, a day
     * selection included, gives them a new key.
     */
    override val filters = MutableStateFlow(
        defaultFilters.value.copy(
            cityId = currentCity.value?.let { CityId(it.cityFias) },
            cityName = currentCity.value?.name
        )
    )

    private val reloadCounter = MutableStateFlow(0)

    // Key of the events replica, changed only when filters are applied or reset
    private val eventsFilters = MutableStateFlow(
        defaultFilters.value.copy(
            cityId = currentCity.value?.let { CityId(it.cityFias) },
            cityName = currentCity.value?.name
        )
    )

    /**
     * The applied filters with the day: the events request sends the day, so choosing a day loads
     * that day's events.
     */
    private val lessonsKey = filters

    private val descriptionReplica = eventsRepository.descriptionReplica

    private val eventsReplica = eventsRepository.eventsReplica.withKey(eventsFilters)

    private val lessonsReplica = eventsRepository.lessonsReplica.withKey(lessonsKey)

    override val descriptionState = descriptionReplica.stateOf(this, errorHandler)

    override val eventsState = eventsReplica.stateOf(this, errorHandler)

    override val lessonsState = lessonsReplica.observe(this, errorHandler)

    override val selectedDayIndex = MutableStateFlow<Int?>(null)

    /**
     * Derived from filters through FilterSelector, so it reflects the applied filters, not the
     * draft.
     */
    override val selectedDay = computed(filters, FilterSelector)

    // Up to two days with events closest to the selected one, the selected day itself excluded
    override val nearestEventsDays = combine(eventsState, selectedDay) { state, day ->
        val dayIndex = state.data?.days?.indexOf(day)
        // With data loaded, dayIndex is a position, or -1 when the day is null or absent, which
        // ranks days by index + 1 and picks the first two with events. Example: events on days 1,
        // 4 and 6 with day 5 selected give distances 4, 1 and 1; the stable sort keeps 4 before 6,
        // so the result is days 4 and 6.
        if (dayIndex != null) {
            state.map { calendar ->
                calendar.days
                    .mapIndexedNotNull { index, eventsDay ->
                        if (eventsDay.hasEvents && index != dayIndex) index to eventsDay else null
                    }
                    .sortedBy { (index, _) -> abs(index - dayIndex) }
                    .take(2)
                    .map { (_, eventsDay) -> eventsDay }
            }
        } else {
            state.map { it.days }
        }
    }

    /**
     * Which filter sheet is open; null means none. The back callback is registered when this is
     * set and removed when it is cleared.
     */
    override val pendingFilterState = MutableStateFlow<EventFilterState?>(null)

    /**
     * Sheet edits: selectLocation, selectCategory and toggleCategory change only this flow, and
     * applyFilters copies it into filters and eventsFilters.
     */
    override val draftFilters = MutableStateFlow(
        filters.value.copy(
            cityId = currentCity.value?.let { CityId(it.cityFias) },
            cityName = currentCity.value?.name
        )
    )

    /**
     * Filter info for the applied filters. keepPreviousData keeps the last result while a new key
     * loads, and each result is regrouped into brands, shops and cities with its total count.
     */
    override val categoryResults = eventFiltersRepository.filtersReplica
        .keepPreviousData()
        .withKey(filters)
        .stateOf(this, errorHandler)
        .let { state ->
            mapLatest(state) { loaded ->
                loaded.map { GroupedEventFilterInfo(GroupedEvents(it.brands, it.shops, it.cities), it.resultAmount) }
            }
        }

    override val firstQueries = createInputControl()

    override val secondQueries = createInputControl()

    override val thirdQueries = createInputControl()

    override val firstQueryError = MutableStateFlow<String?>(null)

    override val secondQueryError = MutableStateFlow<String?>(null)

    override val thirdQueryError = MutableStateFlow<String?>(null)

    /**
     * Lets a back press close the open filter sheet; it is registered in onEventFilterChanged and
     * removed by dismissFilters and applyFilters.
     */
    private val backCallback = BackCallback { dismissFilters() }

    init {
        // Reports the screen visit to both analytics services once, when the component is created.
        insiderService.handle(DeepLinkEvents.eventsVisitedEvent)
        galvenorService.handleEvent(CategoryLabels.events)
        // An edit to any of the three inputs clears all three errors; the collection runs in
        // componentScope and ends with it.
        combine(firstQueries.value, secondQueries.value, thirdQueries.value) { _, _, _ ->
            firstQueryError.value = null
            secondQueryError.value = null
            thirdQueryError.value = null
        }.launchIn(componentScope)
    }

    fun createInputControl() = inputControl(
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Done
        )
    )

    /**
     * Starts from the applied filters, not the draft, so unapplied sheet edits are dropped. The
     * result goes to all three flows, so draft, applied filters and events key stay equal; City,
     * for example, clears cityId and cityName and keeps the rest.
     */
    override fun clearFilter(state: EventFilterState) {
        val newFilters = when (state) {
            EventFilterState.City -> filters.value.copy(cityId = null, cityName = null)
            EventFilterState.EventTypes -> filters.value.copy(categories = emptySet())
            EventFilterState.Category -> filters.value.copy(categoryCode = null, categoryName = null)
        }
        draftFilters.value = newFilters
        filters.value = newFilters
        eventsFilters.value = newFilters
    }

    override fun selectDay(day: EventsDay) {
        // eventsFilters is left alone, so the events key stays the same. The draft also gets the
        // day, so a later applyFilters does not undo it.
        filters.update { it.copy(selectedDay = day) }
        draftFilters.update { it.copy(selectedDay = day) }
    }

    override fun openOnlineRegistration() {
        onOutput(GarmeLixComponent.Output.BeautyOnlineRegistrationRequested())
    }

    override fun updateEventsLoading(state: EventsTab) {
        when (state) {
            EventsTab.All -> {
                eventsReplica.refresh()
                lessonsReplica.refresh()
            }

            EventsTab.Events -> eventsReplica.refresh()
            EventsTab.Lessons -> lessonsReplica.refresh()
        }
    }

    override fun onEventFilterChanged(eventFilterState: EventFilterState) {
        // Finds the selected day by name in the loaded calendar; the index is null when data is
        // missing or no day matches.
        val days = eventsState.value.data?.days
        val selected = days?.firstOrNull { it.name == selectedDay.value?.name }
        selectedDayIndex.value = if (selected != null && days != null) days.indexOf(selected) else null
        pendingFilterState.value = eventFilterState
        // The callback stays registered until dismissFilters or applyFilters clears the pending
        // state.
        backHandler.register(backCallback)
    }

    override fun selectLocation(id: CityId, name: String) {
        // cityId and cityName toggle separately: a value equal to the current one clears that
        // field, and any other value replaces it.
        draftFilters.update {
            it.copy(
                cityId = if (it.cityId == id) null else id,
                cityName = if (it.cityName == name) null else name
            )
        }
    }

    override fun openFindShop() {
        onOutput(GarmeLixComponent.Output.FindShopRequested)
    }

    override fun selectCategory(code: EventCategoryCode, name: String) {
        draftFilters.update {
            it.copy(
                categoryCode = if (it.categoryCode == code) null else code,
                categoryName = if (it.categoryName == name) null else name
            )
        }
    }

    override fun loadNextPage() {
        lessonsReplica.loadNext()
    }

    override fun toggleCategory(code: EventTypeCode, isChecked: Boolean) {
        val categories = if (isChecked) {
            draftFilters.value.categories + code
        } else {
            draftFilters.value.categories - code
        }
        // The filter info counts the events of the applied filters; it holds no count per event type.
        val resultAmount = categoryResults.value.data?.resultAmount
        draftFilters.update {
            // The count is stored as a string; with no loaded filter info the draft keeps its
            // previous count. Example: a resultAmount of 42 is stored as "42".
            it.copy(categories = categories, resultAmount = resultAmount?.toString() ?: it.resultAmount)
        }
    }

    override fun openEventDetails(info: WebNewsInfo) {
        onOutput(GarmeLixComponent.Output.EventsDetailsRequested(info))
    }

    override fun dismissFilters() {
        // Does nothing when no sheet is open; draftFilters keeps its edits and filters are not
        // touched.
        if (pendingFilterState.value != null) {
            pendingFilterState.value = null
            backHandler.unregister(backCallback)
        }
    }

    override fun resetFilters() {
        // Unlike the starting filters, the city is cleared here too; the selected day is carried
        // over so it survives the reset.
        filters.value = EventFilterData.EMPTY.copy(
            selectedDay = selectedDay.value,
            sortOrder = SortOrder.Descending,
            cityId = null,
            cityName = null
        )
        eventsFilters.value = EventFilterData.EMPTY.copy(
            selectedDay = selectedDay.value,
            sortOrder = SortOrder.Descending,
            cityId = null,
            cityName = null
        )
        draftFilters.value = filters.value
    }

    override fun applyFilters() {
        // Applies only while a sheet is open, so draft edits made with no sheet stay unapplied.
        // filters and eventsFilters receive the same draft, so events, lessons and filter info all
        // get the new key.
        if (pendingFilterState.value != null) {
            filters.value = draftFilters.value
            eventsFilters.value = draftFilters.value
            pendingFilterState.value = null
            backHandler.unregister(backCallback)
        }
    }
}
