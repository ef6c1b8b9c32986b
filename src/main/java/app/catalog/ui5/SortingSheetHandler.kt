/*
 * Builds the catalog's sorting sheet component from a sorting config, a component context and a
 * dismiss callback, as a three-argument function. The component starts from the config's initial
 * sorting and uses the catalog's own component factory. When the user picks a sorting, it closes
 * the catalog's sorting dialog and passes the sorting to the active child of the catalog stack.
 */
package app.catalog.ui5

import app.catalog.components.createSortingComponent
import com.arkivanov.decompose.ComponentContext
import sorting.SortingComponent
import sorting.SortingComponent.SortingConfig
import sorting.SortingComponent.SortingOutput
import com.valnodor.mobileapp.features.catalog.presentation.CatalogComponent
import com.valnodor.mobileapp.features.catalog.presentation.RealCatalogComponent

internal class SortingSheetHandler(
    val catalogComponent: RealCatalogComponent,
) : Function3<
    SortingConfig,
    ComponentContext,
    () -> Unit,
    SortingComponent
    >
{

    override fun invoke(
        config: SortingConfig,
        componentContext: ComponentContext,
        dismiss: () -> Unit
    ): SortingComponent {
        // The factory comes from the catalog component, so every sorting sheet is built the same
        // way as the catalog's other child components.
        val componentFactory = catalogComponent.componentFactory

        return componentFactory.createSortingComponent(config.initialSorting) { output ->
            when (output) {
                is SortingOutput.SortingSelected -> {
                    catalogComponent.sortingDialogControl.dismiss()
                    // The active stack child is read again for each of the three checks below.
                    // Each cast gives null unless the child is a CategoryInfo, SearchResult or
                    // Products child, and any other child type leaves the selection unapplied.
                    val child = catalogComponent.childStack.value.active.instance
                    (child as? CatalogComponent.Child.CategoryInfo)?.component?.setSorting(output.sorting)
                    val searchResultChild = catalogComponent.childStack.value.active.instance as? CatalogComponent.Child.SearchResult
                    searchResultChild?.component?.onSortingSelected(output.sorting)
                    (catalogComponent.childStack.value.active.instance as? CatalogComponent.Child.Products)?.component?.selectSorting(
                        sorting = output.sorting,
                    )
                }
            }
        }
    }
}
