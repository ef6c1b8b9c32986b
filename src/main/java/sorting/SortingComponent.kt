/*
 * Declares a sorting picker: every option it offers, the selected option as a mutable state flow,
 * a call to select one, and the event sent when a selection is made.
 */
package sorting

import filter.SortingOption
import kotlin.enums.EnumEntries
import kotlinx.coroutines.flow.MutableStateFlow

interface SortingComponent {
    val sortingOptions: EnumEntries<SortingOption>
    val sortingState: MutableStateFlow<SortingOption>

    fun selectSorting(sorting: SortingOption)

    sealed interface SortingOutput {
        data class SortingSelected(val sorting: SortingOption) : SortingOutput
    }

    data class SortingConfig(
        val initialSorting: SortingOption,
    )
}
