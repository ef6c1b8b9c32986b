/*
 * Opens the category bottom sheet for a line. invoke hands the component's loading-state flow and
 * an inner continuation to FlowCollectHelper.runWith. That continuation reads categories from the
 * replica, works out the selected category and shows the sheet with the data it builds.
 */
package app.norneza.ui

import app.category.ui.NorneZaBottomSheetData
import app.ui.utils.FlowCollectHelper
import norneza.DiorLine
import com.valnodor.mobileapp.features.catalog.domain.norneza.findCategoryByCode
import com.valnodor.mobileapp.features.catalog.domain.norneza.findCategoryByLine
import com.valnodor.mobileapp.features.catalog.presentation.norneza.RealNorneZaComponent

class OpenBottomSheetContinuation(
    private val component: RealNorneZaComponent,
    private val lineId: String?,
    private val line: DiorLine?
) {
    suspend fun invoke() {
        val flowCollectHelper = FlowCollectHelper
        val sharedFlow = component.loadingState
        val continuation = OpenBottomSheetLinesContinuation(component, lineId, line)
        flowCollectHelper.runWith(sharedFlow, continuation)
    }

    private class OpenBottomSheetLinesContinuation(
        private val component: RealNorneZaComponent,
        private val lineId: String?,
        private val line: DiorLine?
    ) : suspend () -> Unit {
        override suspend fun invoke() {
            val norneZaRepository = component.categoriesReplica
            val categories = norneZaRepository.getData(false)
            // A non-null line wins over lineId; with both null no category is selected and
            // selectedCategoryCode stays null.
            val selectedCategory = when {
                line != null -> findCategoryByLine(categories, line)
                lineId != null -> findCategoryByCode(lineId, categories)
                else -> null
            }
            val selectedCategoryCode = selectedCategory?.categoryCode
            // lineId and line go into the data unchanged, even when no category matched them.
            val bottomSheetData = NorneZaBottomSheetData(lineId, selectedCategoryCode, line, categories)
            component.bottomSheetControl.show(bottomSheetData)
        }
    }
}
