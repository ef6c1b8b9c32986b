/*
 * Renders one category group of a distinct filter as a CategoryTreeItem inside a lazy list. It
 * reads the group's entries from the current FilterValues under the group's filterName. It wraps
 * the presenter in a CategoryFilterToggle for that group. It then passes the entries, the toggle,
 * the config and the expanded flag to CategoryTreeItem.
 */
package app.catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bridge.runComposable
import filter.DistinctFilter
import filter.DistinctFilterGroup
import filter.FilterValues
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class CategoryFilterItem(
    val config: DistinctFilter,
    val category: DistinctFilterGroup,
    val expanded: Boolean,
    val filtersState: k0_2<*>,
    val tracker: HapticFeedback,
    val store: FilterPresenter,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // mark the scope as changed or unchanged unless the caller already did
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.K(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.r()) {
            composer.w()
        } else {
            // The cast assumes filtersState holds a FilterValues; the distinctAnyqueryFilters map
            // inside it may itself be null.
            val distinctAnyqueryFilters = (filtersState.value as FilterValues).distinctAnyqueryFilters
            val category = this.category
            // list is null when the map is absent or has no entry for this group, for example a
            // filterName "size" that is not a key in the map; CategoryTreeItem then receives null.
            val list = distinctAnyqueryFilters?.get(category.filterName)
            val categoryFilterToggle = CategoryFilterToggle(tracker, store, category)
            // Pads start and bottom by 16dp; animateItem is only available through the
            // LazyItemScope receiver.
            val modifier = with(scope) { Modifier.padding(start = 16.dp, bottom = 16.dp).animateItem() }
            composer.runComposable { CategoryTreeItem(config, list, categoryFilterToggle, expanded, modifier, false) }
        }
    }
}
