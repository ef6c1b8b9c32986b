/*
 * Builds the sorting bottom sheet child through the component's componentFactory, starting from
 * the config's initialSorting. When the sheet outputs SortingSelected, the choice is written to
 * sortingState and the sheet is dismissed.
 */
package app.search.ui

import app.catalog.components.createSortingComponent
import app.ui.DialogControl
import com.arkivanov.decompose.ComponentContext
import sorting.SortingComponent as SortingBottomSheetComponent

class SortingBottomSheetFactory(private val component: RealSearchResultComponent) : (SortingBottomSheetComponent.SortingConfig, ComponentContext, DialogControl<*, SortingBottomSheetComponent>) -> SortingBottomSheetComponent {
    override fun invoke(config: SortingBottomSheetComponent.SortingConfig, childContext: ComponentContext, dialog2: DialogControl<*, SortingBottomSheetComponent>): SortingBottomSheetComponent {
        return component.componentFactory.createSortingComponent(onOutput = { output ->
            when (output) {
                is SortingBottomSheetComponent.SortingOutput.SortingSelected -> {
                    // Handle sorting selection
                    component.sortingState.value = output.sorting
                    // Dismissing after the write means sortingState already holds the new option
                    // when the sheet closes.
                    component.sortingBottomSheet.dismiss()
                }
            }
        }, currentSorting = config.initialSorting)
    }
}
