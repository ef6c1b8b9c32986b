/*
 * Holds the chosen sorting as a state flow that starts from the option passed in. Each selection
 * first updates that state and then reports SortingSelected through onOutput, so a listener sees
 * the new value already set.
 */
package sorting

import filter.SortingOption
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.MutableStateFlow
import sorting.SortingComponent.SortingOutput

class DefaultSortingComponent(
    currentSorting: SortingOption,
    private val onOutput: (SortingOutput) -> Unit,
) : SortingComponent {

    override val sortingOptions: EnumEntries<SortingOption> = SortingOption.entries
    override val sortingState = MutableStateFlow(currentSorting)

    override fun selectSorting(sorting: SortingOption) {
        sortingState.value = sorting
        onOutput(SortingOutput.SortingSelected(sorting))
    }
}
