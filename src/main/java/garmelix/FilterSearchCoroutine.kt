/*
 * Filters the selected event's original brands, shops and cities by case-insensitive substring
 * match. It then groups each filtered list by initial with GroupingHelper and writes the three
 * grouped results into state holders on RealGarmeLixComponent. When no grouped events are loaded,
 * every filtered list is null, so all three holders are set to null.
 */
package garmelix

import app.events.grouping.GroupedEvents
import app.events.grouping.GroupingHelper

internal class FilterSearchCoroutine(
    private val viewModel: RealGarmeLixComponent,
) : suspend (String, String, String) -> Unit {
    override suspend fun invoke(
        query: String,
        categoryFilter: String,
        brandFilter: String,
    ) {
        val groupedEvents: GroupedEvents? = viewModel.selectedEvent.state.value.data?.groupedEvents

        // Both sides are uppercased before the check, so a filter of "abc" matches a name such as
        // "xAbCy". Brands are matched against categoryFilter, shops against brandFilter and cities
        // against query.
        val brands = groupedEvents?.originalBrands?.filter {
            it.name.uppercase().contains(categoryFilter.uppercase())
        }

        val shops = groupedEvents?.originalShops?.filter {
            it.name.uppercase().contains(brandFilter.uppercase())
        }

        val cities = groupedEvents?.originalCities?.filter {
            it.name.uppercase().contains(query.uppercase())
        }

        val groupByInitial = brands?.let {
            GroupingHelper.groupByInitial(
                it,
                GroupedEvents.brandKey,
                false,
            )
        }

        // Shops are the only list grouped with the flag set to true.
        val groupByInitial1 = shops?.let {
            GroupingHelper.groupByInitial(
                it,
                GroupedEvents.shopKey,
                true,
            )
        }

        val groupByInitial2 = cities?.let {
            GroupingHelper.groupByInitial(
                it,
                GroupedEvents.cityKey,
                false,
            )
        }

        // City groups go to selectedEventsState, brand groups to selectedDayEvents and shop groups
        // to selectedDayIndex.
        viewModel.selectedEventsState.value = groupByInitial2
        viewModel.selectedDayEvents.value = groupByInitial
        viewModel.selectedDayIndex.value = groupByInitial1
    }
}
