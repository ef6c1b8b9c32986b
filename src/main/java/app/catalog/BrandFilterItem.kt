/*
 * Renders one lazy-list row for a distinct filter group as an ExpandableField. The title comes
 * from a string resource when the group has a labelName, and from filterName otherwise. The field
 * also gets whether the set held by selectedState contains filterKey. Each toggle goes through a
 * DistinctToggleHandler to the presenter's setHeaderExpanded for that same key.
 */
package app.catalog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.checkbox.ExpandableField
import filter.DistinctFilterGroup
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class BrandFilterItem(
    val filterItem: DistinctFilterGroup,
    val filterKey: FilterKey.DistinctKey,
    val selectedState: k0_2<*>,
    val store: FilterPresenter,
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // mark the scope as changed or unchanged unless the caller already did
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.K(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.r()) {
            composer.w()
        } else {
            // animateItem is an extension of LazyItemScope, so the modifier has to be built inside
            // with(scope).
            val modifier = with(scope) { Modifier.padding(top = 24.dp).animateItem() }
            val filterItem = this.filterItem
            composer.L(-343905326)
            val labelName = filterItem.labelName
            // labelName is converted with toInt and used as a string resource id; a null labelName
            // skips the lookup and leaves label null.
            val label = if (labelName == null) null else stringResource(labelName.toInt(), composer)
            composer.D()
            val title = label ?: filterItem.filterName
            // The cast throws ClassCastException if the state holds anything but a Set.
            // DistinctKey compares by name, so a key built elsewhere with the same name still
            // counts as contained.
            val selected = selectedState.value as Set<*>
            val key = filterKey
            // A new DistinctToggleHandler bound to this row's key is created on each pass through
            // this branch.
            ExpandableField(title, selected.contains(key), DistinctToggleHandler(store, key), modifier, 0, PaddingValues(), composer, 0)
        }
    }
}
