/*
 * Lays out the city picker: a top bar with the search field and an optional close button, the
 * loadable city list beneath it, and the shared row layout. State flows from the contract,
 * collected as Compose state, into LceWidget and CityListContent; user actions return through
 * dismiss, refresh and the row click handler.
 */
package app.address.citychoosing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.utils.withInsets
import app.theme.CustomTheme
import app.toolbar.AppRowToolbar
import app.banner2.ClickableIconButton
import app.banner2.LceWidget
import catalog2.City
import com.valnodor.mobileapp.R

@Composable
fun CityPickerTopBar(component: CityPickerContract) {
    val selectedCity = component.selectedCityFlow.collectAsState()
    // hasText comes from the input control and is passed down so the field drops its trailing icon
    // once text is entered.
    val hasText = component.scope.hasText.collectAsState()

    // Both screens that choose a city draw only this function, so the list goes under the bar.
    Column {
        AppRowToolbar(
            modifier = Modifier.withInsets(),
            centerContent = { ToolbarContent(component, hasText) },
            leadingContent = {
                if (selectedCity.value != null) {
                    // The close button appears only when selectedCityFlow holds a non-null value;
                    // without one, dismiss cannot be triggered from the bar.
                    ClickableIconButton(iconResId = R.drawable.ic_toolbar_close, onClick = { component.dismiss() })
                }
            },
        )
        CityPickerContent(component)
    }
}

@Composable
internal fun CityPickerContent(contract: CityPickerContract) {
    val modifiers = Modifier

    val cityState = contract.cityListFlow.collectAsState()
    // citiesFlow carries the SearchQuery, not cities; it is read once here so every row sees the
    // same query.
    val queryState = contract.citiesFlow.collectAsState().value
    val hapticFeedback = LocalHapticFeedback.current

    // The refresh lambda goes to LceWidget with the list state; the content lambda receives the
    // loaded cities and ignores its second argument.
    LceWidget(
        cityState.value,
        Modifier.fillMaxSize(),
        { contract.refresh() },
    ) { cities, _ ->
        CityListContent(
            cities = cities,
            modifier = modifiers,
            query = queryState,
            hapticFeedback = hapticFeedback,
            contract = contract
        )
    }
}

/**
 * Единообразный вид строки города. Никакой логики не содержит —
 * всё поведение делегировано через параметры.
 */
@Composable
internal fun CityRow(
    city: City,
    onClick: () -> Unit,
    isQueryEmpty: Boolean,
    modifier: Modifier = Modifier,
) {
    // The row modifier is built fresh, so the caller's modifier reaches only the region and
    // shop-count texts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Регион и число магазинов показываются только при непустом запросе
        val hasRegion = city.hasRegion
        // The comma is added only when the region text will follow it on the same row.
        Text(
            text = city.name + if (hasRegion && !isQueryEmpty) "," else "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CustomTheme.typography.body.regular,
        )
        if (hasRegion && !isQueryEmpty) {
            // The !! assumes region is non-null whenever hasRegion is true; otherwise this line
            // throws.
            Text(
                modifier = modifier.padding(start = 4.dp),
                text = city.region!!,
                color = CustomTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTheme.typography.body.regular,
            )
        }
        Spacer(Modifier.weight(1f))
        if (city.isAnyShops && !isQueryEmpty) {
            val shopsCount = city.shopsCount
            // shopsCount picks the plural form and is also the format argument; the !! requires it
            // non-null whenever isAnyShops is true.
            Text(
                modifier = modifier.padding(start = 4.dp),
                text = pluralStringResource(2131820562, shopsCount!!, shopsCount),
                color = CustomTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTheme.typography.body.regular,
            )
        }
    }
}
