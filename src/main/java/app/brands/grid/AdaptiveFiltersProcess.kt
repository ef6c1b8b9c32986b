/*
 * Compares the filters selected on a brand details component with those a loaded filter state
 * offers. When every selected nameplate, or every selected promotion, is gone from what the state
 * offers, it shows the promotion-is-over dialog and cancels the job held in the shared reference.
 */
package app.brands.grid

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import app.ui.utils.LoadableState
import kotlinx.coroutines.Job
import filter.FilterInfo
import filter.FilterPromotionName
import kotlin.jvm.internal.Ref
import catalog2.NameplateCode

class AdaptiveFiltersProcess(
    private val component: RealBrandDetailsComponent,
    private val jobRef: Ref.ObjectRef<Job?>
) {
    // Notifies the component and cancels the job once none of the selected filters is offered any more.
    suspend fun invoke(state: LoadableState<FilterInfo>) {
        val selectedNames = component.getSelectedCategoryRefs() ?: emptyList()
        val availableNames = state.getData()?.getNameplates()?.map { NameplateCode(it.getCode()) }
        // A mismatch needs non-null offered data and a non-empty selection, so a state with no
        // data or an empty selection never counts. A single overlap keeps it false: with A and B
        // selected and A still offered, the result is false.
        val isNamesMismatch = availableNames != null && selectedNames.isNotEmpty() && selectedNames.none { NameplateCode(it.getValue()) in availableNames }
        val selectedPromos = component.getBrandRefs() ?: emptyList()
        val availablePromos = state.getData()?.getPromotions()?.map { FilterPromotionName(it.getName()) }
        val isPromoMismatch = selectedPromos.isNotEmpty() && availablePromos != null && selectedPromos.none { FilterPromotionName(it.getValue()) in availablePromos }
        if (isNamesMismatch || isPromoMismatch) {
            component.getPromotionIsOverDialogControl().show(Unit)
            // The job is read from the shared reference when this runs, so the job stored there
            // most recently is the one cancelled. A null element is skipped.
            val job = jobRef.element
            if (job != null) {
                job.cancel(null)
            }
        }
    }
}
