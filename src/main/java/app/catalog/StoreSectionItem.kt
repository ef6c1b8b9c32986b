/*
 * Builds one list item per index, rendering one store category through CategoryItem with 16 dp
 * horizontal and 8 dp vertical padding. Every item receives the whole selected set and a
 * CategoryToggleHandler built from the shared callbacks and presenter, so the selection lives in
 * one MutableState rather than in each item.
 */
package app.catalog

import androidx.compose.runtime.shouldExecute
import actions.FilterActionHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import filter.FilterCategory
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope

class StoreSectionItem(
    val stores: List<FilterCategory>,
    val selectedState: MutableState<Set<Any>>,
    val callbacks: FilterActionHandler,
    val viewModel: FilterPresenter
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and the index.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Uses the same flag arithmetic as the other list items: with changed 0, dirty becomes 18
        // and the content is composed, and an index outside stores throws at the lookup.
        if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
            val category = stores[index]
            composer.startReplaceableGroup(734804958)
            CategoryItem(
                category, selectedState.value, CategoryToggleHandler(callbacks, viewModel),
                scope.itemModifier(Modifier.padding(16.dp, 8.dp)), composer, 72, 0
            )
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
