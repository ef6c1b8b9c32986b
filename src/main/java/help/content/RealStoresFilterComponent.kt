/*
 * Runs the store filter screen. It keeps a local draft of the filter values, seeded from the
 * parent, and loads filter info keyed by the draft plus the categories. The loaded stores are
 * narrowed by a debounced search text. selectStore and clearStoreSearch change only the draft,
 * while confirmSelection writes the draft store into parentFilters and then emits
 * SelectionConfirmed. isApplyEnabled and hasStoreSelected are derived from the draft and parent
 * flows.
 */
package help.content

import app.errors.ErrorHandler
import catalog.filters.FiltersRepository
import app.ui.utils.LoadableState
import app.ui.utils.combineLatest
import app.ui.utils.componentScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog2.CategoryCode
import app.network.ForwardingKeyedReplica
import filter.StoreCode
import replica.keyed.withKey
import com.arkivanov.decompose.ComponentContext
import filter.FilterInfo
import filter.FilterValues
import filter.FilterTarget
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import ru.mobileup.kmm_form_validation.control.InputControl

internal class RealStoresFilterComponent(
	componentContext: ComponentContext,
	private val onOutput: (StoresFilterComponent.Output) -> Unit,
	val filterTarget: FilterTarget,
	private val parentFilters: MutableStateFlow<FilterValues>,
	categories: MutableStateFlow<Set<CategoryCode>>,
	errorHandler: ErrorHandler,
	filtersRepository: FiltersRepository
) : ComponentContext by componentContext, StoresFilterComponent {
	
	
	private val messages = InputControl(componentScope);
	/**
	 * The draft is copied once at construction, so later parent changes do not reach it. Its edits
	 * reach the parent only through confirmSelection.
	 */
	private val filtersState: MutableStateFlow<FilterValues> = MutableStateFlow(parentFilters.value)
	/**
	 * True only while neither the parent nor the draft has a store set.
	 */
	override val isApplyEnabled: StateFlow<Boolean> = combineLatest(
		parentFilters,
		filtersState,
		StoreFilterNullComparator.instance
	);
	override val hasStoreSelected: StateFlow<Boolean> = mapLatest(filtersState, HasStoreSelectedPredicate.instance)
	/**
	 * Filter info comes from the repository replica, keyed by the query that FilterStateReducer
	 * builds from the draft filters and categories. The key therefore changes whenever either of
	 * them changes.
	 */
	private val categoriesState = ForwardingKeyedReplica(filtersRepository.filtersReplica)
		.withKey(
			combineLatest(
				filtersState,
				categories,
				FilterStateReducer(this)
			)
		)
	
	
	private val storeState: StateFlow<LoadableState<FilterInfo>> = categoriesState.stateOf(
		this,
		errorHandler
	)
	
	
	@OptIn(FlowPreview::class)
	val storeSearchQuery = messages.text.debounce(300L)
	/**
	 * Sharing stops as soon as there are no subscribers (timeout 0). Until the combine emits, the
	 * value is the unfiltered store state.
	 */
	private val filterInfo: StateFlow<LoadableState<FilterInfo>> = combine(
		storeState,
		storeSearchQuery,
		FilterInfoStateCoroutine()::invoke
	).stateIn(
		componentScope,
		SharingStarted.WhileSubscribed(0),
		storeState.value
	);
	
	override fun confirmSelection() {
		// Only the store field goes to the parent; other draft fields are not written back.
		parentFilters.update { it.copy(store = filtersState.value.store) }
		onOutput.invoke(StoresFilterComponent.Output.SelectionConfirmed)
	}
	
	override fun dispose() {
		categoriesState.refresh()
	}
	
	override fun messages(): InputControl {
		return messages
	}
	
	override fun filterInfo(): StateFlow<LoadableState<FilterInfo>> {
		return filterInfo
	}
	
	override fun filtersState(): StateFlow<FilterValues> {
		return filtersState
	}
	
	override fun selectStore(storeCode: String) {
		filtersState.update { value ->
			val store: String?;
			// Selecting the selected store again clears it. Otherwise storeCode replaces any
			// earlier choice, so at most one store is selected.
			val isSelected = value.store?.let { it.code == storeCode } ?: false;
			if (isSelected) {
				store = null
			} else {
				store = storeCode
			}
			value.copy(store = store?.let(::StoreCode))
		}
	}
	
	override fun clearStoreSearch() {
		// Clears both the draft store and the search text. The empty text passes the debounce, and
		// the blank-query check then keeps all stores.
		filtersState.update { it.copy(store = null) }
		messages.onTextChanged("")
	}
}
