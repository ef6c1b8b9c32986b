package help.content

import A.f_2
import actions.StoreClickLambda
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import app.ui.checkbox.iconCheckbox
import filter.FilterStore
import filter.FilterValues
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w

/** Row of the stores list: a checkbox per store, enabled only while the store has items. */
class ItemContentLambda(
    val stores: List<FilterStore>,
    val filterValues: k0_2<*>,
    val focusManager: s0.a_2,
    val component: StoresFilterComponent
) : Lambda<Unit>(4), Yh.o_2<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?) {
        invoke(obj as f_2, (obj2 as Number).toInt(), obj3 as h_2, (obj4 as Number).toInt())
    }

    fun invoke(items: f_2, index: Int, composer: h_2, changed: Int) {
        var i: Int
        val i2 = changed
        // No change bits for items from the caller, so compare them now: 4 means changed, 2 means
        // same.
        if ((changed and 6) == 0) {
            i = i2 or (if (composer.K(items)) 4 else 2)
        } else {
            i = i2
        }
        // Same check for index, in the 48 bit slot.
        if ((changed and 48) == 0) {
            i = i or (if (composer.h(index)) 32 else 16)
        }
        // Skip the row only when neither argument changed and the composer allows skipping.
        if (composer.C(i and 1, (i and 147) != 146)) {
            val filterStore = stores[index]
            composer.L(-765104408)
            val name = filterStore.name
            val count = filterStore.count
            // A store with a count of 0 is shown but cannot be clicked.
            val enabled = count > 0
            val selectedStore = (filterValues.value as FilterValues).store
            // With no selected store, every row is unchecked.
            val isSelected = if (selectedStore != null) selectedStore == filterStore.code else false
            iconCheckbox(name, count, isSelected, StoreClickLambda(focusManager, component, filterStore, 1), null, 0, enabled, composer, 0, 176)
            composer.D()
        } else {
            composer.w()
        }
    }
}
