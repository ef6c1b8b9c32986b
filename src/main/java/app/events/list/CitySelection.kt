/*
 * Lays out the city picker: a search field, then either the grouped city list or an empty message,
 * then a confirm button. Expansion and checked state live in two maps remembered here and handed
 * to the list builder, whose callbacks read and write them.
 */
package app.events.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import button.AppPrimaryButton
import app.eventfilter.EventFilterShop
import ru.mobileup.kmm_form_validation.control.InputControl
import searchfield.AppSearchField
import java.util.LinkedHashMap

@Composable
fun CitySelectionContent(
  inputControl: InputControl,
  groupedCities: LinkedHashMap<String, List<EventFilterShop>>,
  filteredCities: Map<String, List<EventFilterShop>>?,
  searchQuery: String?,
  selectedCity: String?,
  onCityChange: (EventFilterShop) -> Unit,
  onConfirmClick: () -> Unit
) {
  // Both maps survive recomposition. A group's cities show only while its key is present in
  // expandedGroups.
  var expandedGroups = remember { mutableStateMapOf<String, Unit>() }
  var checkedGroups = remember { mutableStateMapOf<String, Unit>() }
  // The search field's leading icon shows only while hasQuery emits false.
  val hasSearchResults by inputControl.hasQuery.collectAsState()
  // A null filter result falls back to all groups, but a non-null empty one leads to the empty
  // message instead.
  var displayGroups = filteredCities ?: groupedCities
  Column(
    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
  ) {
    AppSearchField(
      inputControl,
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      placeholder = stringResource(2131952060),
      leadingIcon = if (!hasSearchResults) SecondaryCustomColorsIcon else null,
      singleLine = true
    )
    if (!displayGroups.isEmpty()) {
      // The list and the empty message each take all the height left between the search field and
      // the button.
      LazyColumn(
        modifier = Modifier.weight(1f),
        content = CityGroupsLambda(displayGroups, expandedGroups, checkedGroups, selectedCity, onCityChange)
      )
    } else {
      var emptyModifier = Modifier.weight(1f)
      var emptyMessage = stringResource(2131952056)
      EmptyStateItem(modifier = emptyModifier, message = emptyMessage)
    }
    // This is also true when both values are null. With "A" selected and query "A", the first
    // label is used; any other pair uses the second label, formatted with an empty argument.
    var isSameCity = selectedCity == searchQuery
    var buttonText = if (isSameCity) {
      stringResource(2131951842)
    } else {
      stringResource(2131952053, "")
    }
    var buttonModifier = Modifier.fillMaxWidth().padding(16.dp)
    AppPrimaryButton(onClick = onConfirmClick, text = buttonText, modifier = buttonModifier)
  }
}
