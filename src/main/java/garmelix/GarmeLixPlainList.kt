package garmelix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.events.grouping.EventFilterState
import app.events.list.ServicesContent
import app.ui.utils.LoadableState
import core.domain.CityId

/**
 * The events list drawn plainly from the built component's state (renderComponent in
 * GarmeLixScreenKt is written for another model): the city filter (its panel lists the filter's
 * cities; Показать applies the choice), the calendar's days (a tap selects one; the chosen day
 * without events offers the nearest days that have some), the events (a tap on one opens its
 * page), then the services section (ServicesContent) with online registration and find a shop. The
 * event-type and category filters have no values to offer: no code produces an EventTypeCode or
 * EventCategoryCode.
 */
@Composable
fun GarmeLixPlainList(component: GarmeLixComponent, modifier: Modifier = Modifier) {
    val days = component.eventsState.collectAsState().value.data?.days.orEmpty()
    val selectedDay = component.selectedDay.collectAsState().value
    val nearestDays = component.nearestEventsDays.collectAsState(LoadableState()).value.data.orEmpty()
    val events = component.lessonsState.collectAsState().value.data.orEmpty()
    val filters = component.filters.collectAsState().value
    val draft = component.draftFilters.collectAsState().value
    val panel = component.pendingFilterState.collectAsState().value
    val cities = component.categoryResults.collectAsState().value.data?.groupedEvents?.citiesByKey?.values?.flatten().orEmpty()
    LazyColumn(modifier) {
        item {
            Row {
                TextButton({ component.onEventFilterChanged(EventFilterState.City) }) { Text(filters.cityName ?: stringResource(R.string.city)) }
                if (filters.cityId != null) {
                    TextButton({ component.clearFilter(EventFilterState.City) }) { Text(stringResource(R.string.fragment_catalog_filters_button_secondary)) }
                }
            }
        }
        if (panel == EventFilterState.City) {
            items(cities) { city ->
                val chosen = draft.cityId == CityId(city.cityFias)
                Text(
                    city.name,
                    Modifier.clickable { component.selectLocation(CityId(city.cityFias), city.name) }.padding(16.dp),
                    fontWeight = if (chosen) FontWeight.Bold else null,
                )
            }
            item {
                Row {
                    TextButton(component::applyFilters) { Text(stringResource(R.string.fragment_catalog_filters_button_show)) }
                    TextButton(component::dismissFilters) { Text(stringResource(R.string.events_dismiss_label)) }
                }
            }
        }
        item {
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                days.forEach { day ->
                    Text(
                        "${day.name}, ${day.dayOfWeek}",
                        Modifier.clickable { component.selectDay(day) }.padding(8.dp),
                        fontWeight = if (day == selectedDay) FontWeight.Bold else null,
                    )
                }
            }
        }
        if (selectedDay != null && !selectedDay.hasEvents) {
            items(nearestDays) { day ->
                TextButton({ component.selectDay(day) }) { Text(stringResource(R.string.show_event_day, day.name)) }
            }
        }
        if (events.isEmpty()) item { Text(stringResource(R.string.events_search_empty_title), Modifier.padding(16.dp)) }
        // An event without a link opens nothing.
        items(events) { info -> Text(info.title, Modifier.clickable { if (info.url.isNotEmpty()) component.openEventDetails(info) }.padding(16.dp)) }
        item { ServicesContent(Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp), component::openOnlineRegistration, component::openFindShop) }
    }
}
