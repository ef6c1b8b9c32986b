/*
 * Wraps a group's city rows in AnimatedVisibility inside a lazy list item, so whether groupKey is
 * present in the shared expandedGroups map decides whether the cities show; the row content comes
 * from CityGroupCitiesLambda.
 */
package app.events.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.eventfilter.EventFilterShop

/**
 * groupEntry supplies the cities, while groupKey is used only for the visibility check against
 * expandedGroups.
 */
internal fun CityGroupHeaderLambda(
  expandedGroups: SnapshotStateMap<String, Unit>,
  groupKey: String,
  groupEntry: Map.Entry<String, List<EventFilterShop>>,
  selectedCity: String?,
  onCitySelected: (EventFilterShop) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  Column {
    // Cities stay hidden while groupKey is absent from expandedGroups. Adding the key shows them
    // with animation.
    AnimatedVisibility(
      visible = expandedGroups.containsKey(groupKey),
      content = CityGroupCitiesLambda(groupEntry, selectedCity, onCitySelected)
    )
  }
}
