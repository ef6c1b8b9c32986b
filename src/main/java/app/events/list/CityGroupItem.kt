/*
 * Builds a group's title row as a lazy list item: an expandable field labelled with the group's
 * key. It is shown expanded while expansionKey is present in expandedGroups, and its toggle
 * handler is built over both shared maps.
 */
package app.events.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.checkbox.ExpandableField
import app.eventfilter.EventFilterShop

internal fun CityGroupItem(
    groupEntry: Map.Entry<String, List<EventFilterShop>>,
    expandedGroups: SnapshotStateMap<String, Unit>,
    expansionKey: String,
    checkedGroups: SnapshotStateMap<String, Unit>,
): @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(top = 8.dp)
    val groupTitle = groupEntry.key
    val isExpanded = expandedGroups.containsKey(expansionKey)

    val onCheckedChange = remember(expansionKey) {
        // Remembered by expansionKey alone, so the handler built on first composition keeps the
        // map instances it was given, even if different maps are passed later under the same key.
        FilterToggleHandler(expandedGroups, expansionKey, checkedGroups)
    }

    ExpandableField(groupTitle, isExpanded, onCheckedChange, modifier, 0, PaddingValues(), currentComposer, 0)
}
