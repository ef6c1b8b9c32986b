package catalog.filters.brands

import app.ui.utils.LoadableState
import filter.FilterInfo
import filter.FilterValues
import form.CityInputControl
import li.h0_2

/**
 * Controller behind the brand filter screen; the UI reads its flows and reports user taps through
 * the action methods.
 */
interface FilterActions {

    sealed interface FilterEvent {
        data object SelectionConfirmed : FilterEvent
    }

    fun getFilterInfoFlow(): h0_2<LoadableState<FilterInfo>>
    fun getSelectionFlow(): h0_2<FilterValues>

    fun isApplyEnabled(): h0_2<Boolean>
    fun isLoading(): h0_2<Boolean>

    /** The brand search field. */
    fun getResultState(): CityInputControl

    // actions
    fun setBrandSelected(brandCode: String, selected: Boolean)
    fun onRetryClick()
    fun onResetClick()
    fun onConfirmClick()
}
