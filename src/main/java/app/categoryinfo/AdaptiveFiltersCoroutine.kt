/*
 * Watches loaded filter data and reacts when the category's starting nameplate or promotion codes
 * have all disappeared from it. In that case it closes the promotion dialog and cancels the job
 * held in the shared reference. The nameplate list and the promotion list are checked separately,
 * and either one vanishing is enough.
 */
package app.categoryinfo

import filter.FilterInfo
import filter.FilterPromotionName
import app.ui.utils.LoadableState
import catalog2.NameplateCode
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class AdaptiveFiltersCoroutine(
    private val component: RealCategoryInfoComponent,
    private val filtersChanged: Ref.ObjectRef<Job?>,
) {
    suspend operator fun invoke(item: LoadableState<FilterInfo?>) {
        val initialNameplates = component.initialState?.nameplateCodes ?: emptyList()
        val finalNameplates = item.data?.nameplates?.map { it.code }

        // A change needs three things: initial codes exist, data has loaded, and no initial code
        // is still present. For example, initial [A,B] against loaded [B,C] is unchanged, while
        // loaded [C] or [] counts as changed. Null data never counts.
        val filtersNameplatesChanged = initialNameplates.isNotEmpty()
                && finalNameplates != null
                && initialNameplates.none { it in finalNameplates }

        val initialPromotions = component.initialState?.promotionCodes ?: emptyList()
        val finalPromotions = item.data?.promotions?.map { it.name }

        val filtersPromotionChanged = initialPromotions.isNotEmpty()
                && finalPromotions != null
                && initialPromotions.none { it in finalPromotions }

        if (filtersNameplatesChanged || filtersPromotionChanged) {
            component.promotionDialog.setResult(Unit)
            // The reference is read at call time, so the job stored most recently is the one
            // cancelled. An empty reference does nothing.
            this@AdaptiveFiltersCoroutine.filtersChanged.element?.cancel()
        }

    }
}
