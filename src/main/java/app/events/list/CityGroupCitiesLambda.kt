/*
 * Builds the animated body of one city group: a column with one selectable row per city in the
 * group's list. A row is checked when its code matches selectedCity, and tapping it passes that
 * city to onCitySelected.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.eventfilter.EventFilterShop
import app.banner2.LabeledCheckbox as SelectableCityItem
import app.theme.LocalTypography

internal fun CityGroupCitiesLambda(
  groupEntry: Map.Entry<String, List<EventFilterShop>>,
  selectedCity: String?,
  onCitySelected: (EventFilterShop) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
  Column {
    val groupCities: List<EventFilterShop> = groupEntry.value

    for (item in groupCities) {
      val itemModifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth()
      // Throws when LocalTypography provides null, so a theme that provides typography must sit
      // above this content in the tree.
      val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
      // A null selectedCity checks no row; otherwise a row is checked when its code.value equals
      // it, e.g. "A" checks the city whose code is "A".
      val isSelected = if (selectedCity == null) false else selectedCity == item.code.value
      // Keyed on both the callback and the city, so each row keeps one click lambda across
      // recompositions until either of them changes.
      val onClick = remember(onCitySelected, item) { { onCitySelected(item) } }
      SelectableCityItem(
        modifier = itemModifier,
        text = item.name,
        textStyle = typography.body.medium,
        isChecked = isSelected,
        onCheckedChange = onClick
      )
    }
  }
}
