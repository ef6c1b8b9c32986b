package help.content

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import app.ui.checkbox.iconCheckbox
import filter.FilterStore
import filter.FilterValues

/** Row of the stores list: a checkbox per store, enabled only while the store has items. */
class ItemContentLambda(
    val stores: List<FilterStore>,
    val filterValues: State<*>,
    val focusManager: FocusManager,
    val component: StoresFilterComponent
) {

    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val filterStore = stores[index]
        val name = filterStore.name
        val count = filterStore.amount
        // A store with a count of 0 is shown but cannot be clicked.
        val enabled = count > 0
        val selectedStore = (filterValues.value as FilterValues).store
        // With no selected store, every row is unchecked.
        val isSelected = if (selectedStore != null) selectedStore == filterStore.code else false
        // Focus is cleared first, so picking a store closes the search keyboard.
        iconCheckbox(name, count, isSelected, {
            focusManager.clearFocus()
            component.selectStore(filterStore.code.code)
        }, enabled = enabled)
    }
}
