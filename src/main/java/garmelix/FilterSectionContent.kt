/*
 * Picks the top section from the filter state. Calendar, filter and price states show
 * CalendarComponents, wired to the presenter's clearFilter and dismissFilters. A null state shows
 * the logo toolbar, and any other state shows nothing.
 */
package garmelix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.eventfilter.EventFilterData
import app.events.grouping.EventFilterState
import app.toolbar.Toolbar

@Composable
internal fun FilterSectionContent(
    filterState: MutableState<EventFilterState?>,
    filterData: MutableState<EventFilterData>,
    presenter: GarmeLixComponent,
) {
    when (filterState.value) {
        EventFilterState.CALENDAR,
        EventFilterState.FILTER,
        EventFilterState.PRICE,
        -> {
            // The !! cannot fail here because this branch only runs for non-null states.
            CalendarComponents(
                filterState = filterState.value!!,
                filterData = filterData.value,
                onClearFilterClick = FilterSelectionReference(presenter),
                onBackClick = ClickActionReference(presenter),
            )
        }

        null -> {
            Toolbar(logoToolbar = ToolbarLambdas.logoToolbar)
        }

        else -> {}
    }
}
