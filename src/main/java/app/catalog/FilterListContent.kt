/*
 * Composable lambda that holds a filter section's count, items, enabled and expanded flags,
 * selection, click and action handlers and modifier, and renders them through
 * FilterScreen.filterSection when invoked.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import filter.FilterOption

class FilterListContent(
    val count: Int,
    val items: List<*>,
    val enabled: Boolean,
    val selected: Set<FilterOption>,
    val expanded: Boolean,
    val onItemClick: ItemClickHandler,
    val onAction: ActionHandler,
    val modifier: Modifier,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The captured changed value is forwarded with its lowest bit set; the flags passed to
        // invoke are ignored.
        val changes = updateChangedFlags(changed or 1)
        FilterScreen.filterSection(
            count,
            items,
            enabled,
            selected,
            expanded,
            onItemClick,
            onAction,
            modifier,
            composer,
            changes
        )
    }
}
