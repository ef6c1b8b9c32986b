/*
 * Restart block for the whole category list. It calls CategoryList again with the full category
 * list, the selected and expanded codes, the selected line, and all three callbacks. The composer
 * and the updated flags are passed by position after the named arguments.
 */
package app.category.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.norneza.ui.BottomSheetLineClickReference
import app.norneza.ui.NorneZaCallbackReference
import catalog2.CategoryCode
import norneza.ShopCategory
import norneza.ShortShopCategory
import norneza.ShortShopLine

internal class NorneZaPanelLambda(
    private val modifier: Modifier,
    private val categories: List<ShopCategory>,
    private val selectedCategoryCode: CategoryCode?,
    private val expandedCategoryCode: CategoryCode?,
    private val selectedLine: ShortShopLine?,
    private val onLineSelected: (List<ShortShopCategory>) -> Unit,
    private val onLineClick: BottomSheetLineClickReference,
    private val callback: NorneZaCallbackReference,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The mask comes from the changed value captured at construction, with its lowest bit set to
     * force the call to run.
     */
    override fun invoke(composer: Composer?, changedFlags: Int) {
        CategoryList(
            categories = categories,
            selectedCategoryCode = selectedCategoryCode,
            expandedCategoryCode = expandedCategoryCode,
            selectedLine = selectedLine,
            onLineSelected = onLineSelected,
            onLineClick = onLineClick,
            callback = callback,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
