/*
 * Renders one store row for a lazy list. It indexes items by position, reads the selected store
 * from the shared itemState, and draws a labeledCheckbox through runComposable. Clicks go to a
 * StoreSelectLambda that holds the callbacks, the presenter and that store.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import s0.a_2 as FilterCallbacks
import app.ui.checkbox.labeledCheckbox
import bridge.runComposable
import filter.FilterStore
import filter.FilterValues
import kotlin.Unit
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.w

/**
 * Lazy list item showing one store; it is selected when its id equals the
 * selected store id.
 */
class FilterChipRow(
    private val items: List<FilterStore>,
    private val itemState: MutableState<FilterValues>,
    private val itemCallback: FilterCallbacks,
    private val itemCallbackHandler: FilterPresenter
) : Function4<A.f_2, Int, Composer, Int, Unit> {

    override fun invoke(itemScope: A.f_2, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The bit arithmetic follows a worked case. With changed 0, a true K(itemScope) and a
        // changed index, dirty becomes 4 or 0x20, which is 0x24. 0x24 masked with 0b10010011 is 0,
        // not 0b10010010, so C receives true.
        if (changed and 0b110 == 0) {
            dirty = (if (composer.K(itemScope)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
        if (composer.C(dirty and 1, dirty and 0b10010011 != 0b10010010)) {
            val item = items[index]
            composer.L(730952526)
            val modifier: Modifier = A.f_2.a(itemScope, Modifier)
            val selectedStoreId = itemState.value.store
            // A null selected store matches no row. Otherwise selection is equality with
            // item.code, so only the row whose code equals the stored value is checked.
            val selected = if (selectedStoreId == null) false else selectedStoreId == item.code
            // The row is disabled when amount is 0 or negative.
            composer.runComposable { labeledCheckbox(item.name, item.amount, selected, StoreSelectLambda(itemCallback, itemCallbackHandler, item), modifier, enabled = item.amount > 0) }
            composer.D()
        } else {
            composer.w()
        }
    }
}
