/*
 * Handles a failed filter info load. Each failure raises the component's error count, and the
 * exception always goes to the error handler, which shows a message only when the state already
 * holds data and either the panel is closed or this is at least the second failure. On the first
 * failure with the panel open, filters and categories are reset to their initial values and
 * reloaded.
 */
package app.catalog

import app.message.domain.SnackbarMessage
import app.errors.ErrorHandler
import app.ui.StateHolder
import kotlinx.coroutines.flow.update

class FilterInfoStateCollector(
    private val component: RealFilterMainComponent,
    private val errorHandler: ErrorHandler,
    private val filterInfoState: StateHolder<FilterInfo>,
) : suspend (ErrorResult) -> Unit {
    override suspend fun invoke(result: ErrorResult) {
        component.errorCount++

        val filterValues = component.filterValuesFlow.value
        val isFilterPanelOpened = filterValues.isFilterPanelOpened

        errorHandler.handle(
            error = result.exception,
            showMessage = (!isFilterPanelOpened || component.errorCount >= 2) &&
                    filterInfoState.stateFlow.value.data != null
        )

        // Within the first retries the filters are reset and reloaded instead of keeping the error
        if (isFilterPanelOpened && component.errorCount < 2) {
            val newFilterValues = component.initialFilterRequest
                ?.let { FilterRequestMerger.toFilterValues(it, null) }
                ?: FilterValues.DEFAULT

            val updatedFilterValues = newFilterValues.copy(
                isFilterPanelOpened = true,
                reloadToggle = component.filterValuesFlow.value.reloadToggle,
            )

            val resetFlow = component.resetSignal.state()
            resetFlow.value = !component.resetSignal.state().value

            // Flipping reloadToggle makes the new value differ from the old one, so the StateFlow
            // emits even when the reset values equal the current ones.
            component.filterValuesFlow.update {
                updatedFilterValues.copy(reloadToggle = !it.reloadToggle)
            }

            component.selectedCategoriesFlow.update {
                component.initialCategories.orEmpty()
            }

            component.refreshFilters()

            // The comparison uses the current toggle, so only real filter differences count. If
            // the store still holds other values after the refresh, a snackbar is shown; otherwise
            // the count returns to zero, so a later failure is again handled as the first.
            if (component.filtersStore.state.value.filterValues != updatedFilterValues.copy(reloadToggle = component.filterValuesFlow.value.reloadToggle)) {
                component.messageService.showMessage(
                    SnackbarMessage.ShowMessage(
                        message = ResourceResolver.resolve(
                            id = 2131951932,
                        ),
                    )
                )
            } else {
                component.errorCount = 0
            }

            // Clearing the kept data means the next failure's message check finds no data.
            if (filterInfoState is KeepPreviousDataObserver<FilterInfo>) {
                filterInfoState.mutableStateFlow.update {
                    it.copy(data = null)
                }
            }
        }
    }
}
