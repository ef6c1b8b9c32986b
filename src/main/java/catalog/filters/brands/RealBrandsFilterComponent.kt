/*
 * Keeps a working brand selection apart from the parent's filters. Each change to that selection
 * or to the categories becomes a new FilterInfoQuery key for the keyed replica. The replica's
 * state is then narrowed by the debounced search text. Only onConfirmClick writes brands back to
 * parentFilters.
 */
package catalog.filters.brands

import app.errors.ErrorHandler
import app.network.ForwardingKeyedReplica
import ru.mobileup.kmm_form_validation.control.InputControl
import app.ui.utils.LoadableState
import app.ui.utils.combineLatest
import app.ui.utils.componentScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog.filters.FiltersRepository
import catalog2.BrandCode
import catalog2.CategoryCode
import com.arkivanov.decompose.ComponentContext
import filter.FilterInfo
import filter.FilterTarget
import filter.FilterValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import me.brabebex.replica.single.Replica
import replica.keyed.withKey
import li.d0_2

class RealBrandsFilterComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (FilterActions.FilterEvent) -> Unit, val filterTarget: FilterTarget,
    private val parentFilters: MutableStateFlow<FilterValues>,
    categories: MutableStateFlow<Set<CategoryCode>>,
    errorHandler: ErrorHandler,
    filtersRepository: FiltersRepository,

) : FilterActions, ComponentContext by componentContext {

    /**
     * Starts as a snapshot of the parent's value; later parent updates are not copied in.
     */
    private val currentFilters = MutableStateFlow(parentFilters.value)
    /**
     * True only when both the parent and the working brand sets are empty; isLoading returns this
     * flow.
     */
    private val areFiltersEmpty: StateFlow<Boolean> = combineLatest(
        flow1 = parentFilters,
        flow2 = currentFilters,
        transform = EmptyFiltersEquality
    )
    private val hasActiveFilters: StateFlow<Boolean> = mapLatest(
        flow = currentFilters,
        transform = HasActiveFiltersPredicate
    )

    /**
     * Selecting a brand changes currentFilters, so FilterStateReducer builds a new query and the
     * replica switches to that key.
     */
    private val filterInfoStore: Replica<FilterInfo> = ForwardingKeyedReplica(filtersRepository.filtersReplica).withKey(
        combineLatest(
            flow1 = currentFilters,
            flow2 = categories,
            transform = FilterStateReducer(this),
        )
    )

    private val filterInfoState: StateFlow<LoadableState<FilterInfo>>
    private val searchBarState: InputControl = InputControl(componentScope)
    /**
     * A query passes only after 300 ms without further typing.
     */
    private val debouncedQuery: Flow<String> = searchBarState.text.debounce(300L)

    init {
        val base = filterInfoStore.stateOf(this, errorHandler)
        // combine emits nothing until the debounced query does, so the initial value is the
        // unfiltered base state.
        filterInfoState = combine(
            base,
            debouncedQuery,
            FilterInfoStateCollector
        ).stateIn(
            scope = componentScope,
            started = d0_2.a_2.a(2),
            initialValue = base.value
        )
    }


    override fun onConfirmClick() {
        // Only brands are copied, and before the event, so listeners see the confirmed selection.
        parentFilters.update { it.copy(brands = currentFilters.value.brands) }
        onOutput.invoke(FilterActions.FilterEvent.SelectionConfirmed)
    }

    override fun onRetryClick() {
        filterInfoStore.refresh()
    }

    override fun getResultState(): InputControl = searchBarState
    override fun getFilterInfoFlow(): StateFlow<LoadableState<FilterInfo>> = filterInfoState
    override fun getSelectionFlow(): StateFlow<FilterValues> = currentFilters

    /**
     * Brands are a set, so re-selecting a code or deselecting an absent one changes nothing.
     */
    override fun setBrandSelected(brandCode: String, selected: Boolean) {
        currentFilters.update { state ->
            state.copy(
                brands = if (selected) state.brands + BrandCode(brandCode)
                else state.brands - BrandCode(brandCode)
            )
        }
    }

    /**
     * Clears the working brands and the search text; parentFilters keeps its value until confirm.
     */
    override fun onResetClick() {
        currentFilters.update { state ->
            state.copy(
                brands = emptySet()
            )
        }
        searchBarState.onTextChanged("")
    }

    override fun isApplyEnabled(): StateFlow<Boolean> = hasActiveFilters

    override fun isLoading(): StateFlow<Boolean> = areFiltersEmpty
}
