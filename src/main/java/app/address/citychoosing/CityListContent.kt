/*
 * Chooses between an empty-result message and a scrolling list of city rows. With no cities it
 * centres a themed text built from the current query; otherwise it renders each city through
 * CityItemContent, handing the same query, haptic feedback and contract to every row.
 */
package app.address.citychoosing

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.City
import catalog2.SearchQuery

/**
 * Контент списка городов: пустое состояние с текстом либо список.
 */
@Composable
internal fun CityListContent(
    cities: List<City>,
    modifier: Modifier,
    query: SearchQuery,
    hapticFeedback: HapticFeedback,
    contract: CityPickerContract,
) {
    // Any empty list takes this branch, whatever the query holds.
    if (cities.isEmpty()) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The query value is supplied as the string's format argument.
            val text = stringResource(2131951833, query.value)
            // Both theme locals must come from an enclosing CustomTheme; reading either without
            // one throws instead of falling back to defaults.
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val style = typography.body.medium
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = text,
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = style,
            )
        }
    } else {
        // The list is sized with a fresh Modifier, so the caller's modifier is applied only to the
        // empty-state Box.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                top = 8.dp,
                bottom = 16.dp
            ),
        ) {
            items(cities) { city ->
                CityItemContent(
                    city = city,
                    query = query,
                    hapticFeedback = hapticFeedback,
                    contract = contract
                )
            }
        }
    }
}
