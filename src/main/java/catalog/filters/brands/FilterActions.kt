/*
 * The contract between the brand filter UI and its logic. Composables read the loaded filter info,
 * the current selection, and the apply and loading flags as StateFlows, and they take the search
 * field control from here. Checkbox toggles, retry, reset and confirm clicks go back through the
 * action methods.
 */
package catalog.filters.brands

import app.ui.utils.LoadableState
import filter.FilterInfo
import filter.FilterValues
import ru.mobileup.kmm_form_validation.control.InputControl
import kotlinx.coroutines.flow.StateFlow

interface FilterActions {

    sealed interface FilterEvent {
        data object SelectionConfirmed : FilterEvent
    }

    fun getFilterInfoFlow(): StateFlow<LoadableState<FilterInfo>>
    fun getSelectionFlow(): StateFlow<FilterValues>

    fun isApplyEnabled(): StateFlow<Boolean>
    fun isLoading(): StateFlow<Boolean>

    /** The brand search field. */
    fun getResultState(): InputControl

    // actions
    fun setBrandSelected(brandCode: String, selected: Boolean)
    fun onRetryClick()
    fun onResetClick()
    fun onConfirmClick()
}
