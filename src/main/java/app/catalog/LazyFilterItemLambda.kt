/*
 * Renders one nameplate row of a lazy filter list as a labeled checkbox. It first builds change
 * flags for the item scope and the index. It then either composes the row or skips it. The row
 * reads the nameplate by index, the current filter values and the nameplate's product amount.
 */
package app.catalog

import androidx.compose.runtime.shouldExecute
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import filter.FilterNameplate
import filter.FilterValues
import app.ui.checkbox.labeledCheckbox
import bridge.runComposable

class LazyFilterItemLambda(
    private val nameplates: ArrayList<*>,
    private val filterValues: State<*>,
    private val tracker: HapticFeedback,
    private val filterComponent: FilterPresenter,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        num: Int,
        composer: Composer,
        num2: Int
    ) {
        // When the bits for values 2 and 4 of num2 are clear, the composer is asked about the
        // scope and adds 4 if it changed or 2 if not. The bits for values 16 and 32 play the same
        // role for the index.
        var flags = if ((num2 and 6) == 0) {
            (if (composer.changed(lazyItemScope)) 4 else 2) or num2
        } else {
            num2
        }
        if ((num2 and 0x30) == 0) {
            flags = flags or (if (composer.changed(num)) 32 else 16)
        }
        // Passing num2 = 0 with nothing changed gives flags 18. Masked with 0x93 that is still 18,
        // not 146, so the row is composed.
        if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            val filterNameplate = nameplates[num] as FilterNameplate
            composer.startReplaceableGroup(728207476)
            val name = filterNameplate.name
            // A nameplate counts as selected when its code (already a NameplateCode) is in the
            // current filter values.
            val selected = (filterValues.value as FilterValues).nameplates.contains(
                filterNameplate.code
            )
            // A nameplate with zero products is still listed, but its checkbox is disabled.
            val enabled = filterNameplate.productAmount > 0
            val modifier = with(lazyItemScope) { Modifier.animateItem() }
            val onClick = BooleanPropertyToggle(tracker, filterComponent, filterNameplate)
            composer.runComposable { labeledCheckbox(name, filterNameplate.productAmount, selected, onClick, modifier, enabled = enabled) }
            composer.endReplaceableGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
