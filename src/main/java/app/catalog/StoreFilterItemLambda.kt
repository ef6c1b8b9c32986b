/*
 * Builds the brand list items: for the index it is given, it shows a LabeledCheckbox with the
 * brand's name and product count. The box is checked while the current filter values contain the
 * brand's code, and it is disabled when the brand has no products. Changes go to a
 * BrandToggleLambda built from the callbacks, the presenter and the brand.
 */
package app.catalog

import androidx.compose.runtime.shouldExecute
import actions.FilterActionHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import catalog2.BrandCode
import app.banner2.LabeledCheckbox
import filter.FilterBrand
import filter.FilterValues
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyItemScope

class StoreFilterItemLambda(
    val items: List<FilterBrand>,
    val filterState: MutableState<FilterValues>,
    val callbacks: FilterActionHandler,
    val viewModel: FilterPresenter
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the scope and the index.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With changed 0 and an unchanged scope and index, dirty is 18, and 18 and 147 is 18, not
        // 146, so the second argument is true.
        if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
            // An index past the end of items throws here, before any group is opened.
            val item = items[index]
            composer.startReplaceableGroup(732864699)
            val name = item.name
            val checked = filterState.value.brands.contains(BrandCode(item.code))
            val enabled = item.productAmount > 0
            val modifier = scope.itemModifier(Modifier)
            val onCheckedChange = BrandToggleLambda(callbacks, viewModel, item)
            LabeledCheckbox(name, item.productAmount, checked, onCheckedChange, modifier, 0, enabled, null, composer, 0, 160)
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
