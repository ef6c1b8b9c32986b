/*
 * Lazy-list item showing a FilterToggleRow for the primary filter chip, padded 24 dp from the top.
 */
package app.catalog

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.FilterToggleRow
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope
import resources.StringResources

class SelectableChipItem(val selectedState: MutableState<Set<FilterChip>>, val viewModel: FilterPresenter) :
    Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        val dirty = if ((changed and 14) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The row is checked while the selected set holds FilterChip.Primary, and a toggle
            // goes through SelectionToggleLambda to the presenter's setDistinctChecked; the set is
            // only read here.
            val chip = FilterChip.Primary
            val modifier = scope.itemModifier(Modifier.padding(top = 24.dp))
            // The label comes from a string resource resolved through the composer.
            FilterToggleRow(
                StringResources.resolve(2131952034, composer), selectedState.value.contains(chip),
                SelectionToggleLambda(viewModel, chip), modifier, 0, null, composer, 0
            )
        }
    }
}
