/*
 * Reacts to each loaded filter-info state by checking whether the user's selections still match
 * what the loaded data offers. When they do not, it closes the promotion dialog and cancels the
 * running process job. Nameplate and promotion selections are read from component.filtersState on
 * every emission. The job reference is shared with the caller and may hold null.
 */
package app.product

import app.ui.utils.LoadableState
import catalog2.NameplateCode
import filter.FilterInfo
import filter.FilterPromotionName
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class AdaptiveFiltersProcessCollector(
    private val component: RealProductsComponent,
    private val processJob: Ref.ObjectRef<Job?>
) : FlowCollector<LoadableState<FilterInfo>> {
    override suspend fun emit(value: LoadableState<FilterInfo>) {
        val selectedNameplates = component.filtersState.value?.nameplateCodes.orEmpty()
        val currentNameplates = value.data?.nameplates?.map { it.code }
        // True only when data arrived, at least one nameplate is selected, and none of the
        // selected codes are offered. For example, selected {"A"} against offered [B, C] sets it,
        // while an empty selection never does.
        var shouldClear =
            currentNameplates != null && selectedNameplates.isNotEmpty() &&
                    selectedNameplates.none {
                        currentNameplates.contains(NameplateCode(it.value))
                    }
        val selectedPromotions = component.filtersState.value?.promotionCodes.orEmpty()
        val currentPromotions = value.data?.promotions?.map { it.name }

        if (selectedPromotions.isNotEmpty() && currentPromotions != null) {
            // The promotion check can only add to the decision, never reset it. It is skipped
            // while the data is null or no promotion is selected.
            shouldClear = shouldClear || selectedPromotions.none {
                currentPromotions.contains(FilterPromotionName(it.value))
            }
        }
        if (shouldClear) {
            component.promotionDialog.setResult(Unit)
            // This cancels whatever job the ref holds at this moment. A null element cancels
            // nothing.
            processJob.element?.cancel(null)
        }
    }
}
