/*
 * Builds the filter property list items, rendering each FilterKey in one of two ways. The
 * availability key, when the filter has options and a positive product count, gets a ToggleRow
 * that also shows those options. Every other key, and availability without options or products,
 * gets a LabeledCheckbox. Both read the checked state from the shared filter values and send
 * changes through handlers built from the callbacks and the presenter.
 */
package app.catalog

import androidx.compose.runtime.shouldExecute
import actions.FilterActionHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.BoundActionLambda
import app.banner2.LabeledCheckbox
import filter.FilterInfo
import app.catalog.FilterKey
import filter.FilterValues
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope
import text.DisplayTextResolver
import app.ui.utils.orZero

class StoreListItem(
    val viewModel: FilterPresenter,
    val state: MutableState<FilterValues>,
    val items: List<FilterKey>,
    val filter: FilterInfo,
    val callbacks: FilterActionHandler
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and the index.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The outer replaceable group wraps whichever inner group the branch opens, and each
        // branch closes its own group before the outer one ends. The distinct keys keep the two
        // layouts from sharing slots when an item switches branch.
        if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
            val type = items[index]
            composer.startReplaceableGroup(723429353)
            val isAvailability = type == FilterKey.AvailabilityKey
            if (isAvailability && filter.options.isNotEmpty() && filter.productAmounts[type].orZero() > 0) {
                composer.startReplaceableGroup(723565783)
                val isChecked = state.value.standardBooleanProperties.contains(type)
                val count = filter.productAmounts[type].orZero()
                val selectedOptions = state.value.selectedOptions
                val isActive = viewModel.activeFilters.contains(type)
                val modifier = scope.itemModifier(Modifier.padding(16.dp, 8.dp))
                // Two separate handlers are passed: one bound to this key for the row itself, and
                // one for the options that carries no key.
                val onToggle = FilterToggleHandler2(callbacks, viewModel, type)
                val onOptionToggle = PropertyToggleLambda(callbacks, viewModel)
                ToggleRow(count, filter.options, isActive, selectedOptions, isChecked, onToggle, onOptionToggle, modifier, composer, 4160)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(725037105)
                val itemCount = filter.productAmounts[type].orZero()
                val title = DisplayTextResolver.resolve(toDisplayText(type), composer)
                val isChecked = state.value.standardBooleanProperties.contains(type)
                // A key already listed in activeFilters, or one with no products, is shown
                // disabled; for example, a count of 3 on an active key still gives enabled false.
                val enabled = !viewModel.activeFilters.contains(type) && itemCount > 0
                val action = BoundActionLambda(viewModel, 1, type)
                // The extra action is only offered for the brands filter.
                val brandsAction = if (type != FilterKey.BrandsKey) null else action
                val modifier = scope.itemModifier(Modifier)
                LabeledCheckbox(
                    title, itemCount, isChecked, KeyCheckedLambda(callbacks, viewModel, type, 0), modifier, 0, enabled,
                    brandsAction, composer, 0, 32
                )
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
