/*
 * Contract that the store filter composables use. It exposes state flows for loaded info, draft
 * filters and button states, actions to select, clear and confirm, and the search field's
 * InputControl. Output reports results to the parent, and SelectionConfirmed is its only case.
 */
package help.content

import app.ui.utils.LoadableState
import filter.FilterInfo
import filter.FilterValues
import kotlinx.coroutines.flow.StateFlow
import ru.mobileup.kmm_form_validation.control.InputControl

interface StoresFilterComponent {
	
	val hasStoreSelected: StateFlow<Boolean>;
	val isApplyEnabled: StateFlow<Boolean>;
	
	fun clearStoreSearch()
	
	fun confirmSelection()
	
	fun dispose()
	
	fun filterInfo(): StateFlow<LoadableState<FilterInfo>>
	
	fun filtersState(): StateFlow<FilterValues>
	
	fun messages(): InputControl
	
	fun selectStore(storeCode: String)
	
	sealed interface Output {
		
		// equals is true for any SelectionConfirmed and hashCode is a fixed constant, so the
		// object compares by type rather than by identity.
		object SelectionConfirmed : StoresFilterComponent.Output {
			
			override fun equals(other: Any?): Boolean {
				if (this === other) return true;
				if (other !is Output.SelectionConfirmed) return false;
				return true;
			}
			
			override fun hashCode(): Int {
				return -1135932448;
			}
			
			override fun toString(): String {
				return "SelectionConfirmed";
			}
		}
	}
}
