package catalog.filters.brands

import app.ui.utils.LoadableState
import filter.FilterInfo
import filter.FilterValues
import li.h0_2
import pk.b_2

/**
 * Controller behind the brand filter screen; the UI reads its flows and reports user taps through
 * the action methods.
 */
interface FilterActions {

    sealed interface FilterEvent {
        data object SelectionConfirmed : FilterEvent
    }

    val filterInfoFlow: h0_2<LoadableState<FilterInfo>>
    val selectionFlow: h0_2<FilterValues>

    val isApplyEnabled: h0_2<Boolean>
    val isLoading: h0_2<Boolean>

    val resultState: b_2

    // actions
    fun setBrandSelected(code: String, isSelected: Boolean)
    fun onBackClick()
    fun onResetClick()
    fun onConfirmClick()
}
