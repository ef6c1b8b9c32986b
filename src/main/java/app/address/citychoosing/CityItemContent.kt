/*
 * Builds one list row for a city, binding a SelectCityAction click handler to that city and
 * contract.
 */
package app.address.citychoosing

import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import catalog2.City
import catalog2.SearchQuery

/**
 * Строка списка городов.
 */
@Composable
internal fun CityItemContent(
    city: City,
    query: SearchQuery,
    hapticFeedback: HapticFeedback,
    contract: CityPickerContract,
) {
    val selectAction = SelectCityAction(
        hapticFeedback = hapticFeedback,
        contract = contract,
        city = city,
    )

    // Empty query text makes CityRow hide the region and shop count.
    val isQueryEmpty = query.value.isEmpty()

    CityRow(
        city = city,
        onClick = selectAction,
        isQueryEmpty = isQueryEmpty,
    )
}
