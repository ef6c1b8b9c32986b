package app.catalog.brands2

import app.catalog.components.createSortingComponent
import app.ui.DialogControl
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.RealBrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.filters.main.sorting.SortingBottomSheetComponent

/**
 * Builds the sorting sheet's component from the brands component's factory and state.
 */
internal class BrandsChildFactory(private val brandsComponent: RealBrandsComponent) {

    operator fun invoke(
        config: SortingBottomSheetComponent.SortingConfig,
        childComponentContext: ComponentContext,
        dialogControl: DialogControl
    ) = with(brandsComponent) {
        componentFactory.createSortingComponent(
            sorting = config.initialSorting,
            onOutput = { output: SortingBottomSheetComponent.Output ->
                if (output is SortingBottomSheetComponent.Output.SortingSelected) {
                    // Closes the sheet first. The sorting reaches only an active BrandDetails
                    // child and is dropped for any other child.
                    sortingState.dismiss()
                    (childSlot.value.active.instance as? BrandsComponent.Child.BrandDetails)
                        ?.component
                        ?.onSortingSelected(output.sorting)
                }
            }
        )
    }
}
