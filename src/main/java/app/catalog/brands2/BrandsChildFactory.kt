/*
 * Builds the sorting bottom-sheet child for the brands screen from the brands component's factory,
 * its bottom sheet slot and its child stack.
 */
package app.catalog.brands2

import app.catalog.components.createSortingComponent
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.BrandsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.RealBrandsComponent
import sorting.SortingComponent

/**
 * Instances are callable as a function of sorting config, child context and dismiss callback that
 * returns a SortingComponent.
 */
internal class BrandsChildFactory(private val brandsComponent: RealBrandsComponent) :
    (SortingComponent.SortingConfig, ComponentContext, () -> Unit) -> SortingComponent {

    override fun invoke(
        config: SortingComponent.SortingConfig,
        childComponentContext: ComponentContext,
        dismiss: () -> Unit,
    ): SortingComponent = with(brandsComponent) {
        componentFactory.createSortingComponent(
            currentSorting = config.initialSorting,
            onOutput = { output: Any ->
                if (output is SortingComponent.SortingOutput.SortingSelected) {
                    // Only a SortingSelected output acts. The sheet closes first, and then the
                    // sorting goes to the active child if it is BrandDetails; for any other active
                    // child the sorting is dropped.
                    bottomSheetSlot.dismiss()
                    (childStack.value.active.instance as? BrandsComponent.Child.BrandDetails)
                        ?.component
                        ?.onSortingSelected(output.sorting)
                }
            }
        )
    }
}
