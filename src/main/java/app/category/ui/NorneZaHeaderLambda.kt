/*
 * Restart block for the header of one category. It calls ExpandableCategory again with the
 * captured category, selected and expanded codes, and both callbacks. The arguments go by
 * position, so their order must match ExpandableCategory's parameters.
 */
package app.category.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.CategoryCode
import norneza.ShopCategory
import norneza.ShortShopCategory

internal class NorneZaHeaderLambda(
    private val modifier: Modifier,
    private val category: ShopCategory,
    private val selectedCategoryCode: CategoryCode?,
    private val expandedCategoryCode: CategoryCode?,
    private val onLineSelected: (List<ShortShopCategory>) -> Unit,
    private val onCategorySelected: (CategoryCode) -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The lowest bit set on the stored mask makes this call run instead of being skipped.
     */
    override fun invoke(composer: Composer?, changedFlags: Int) {
        ExpandableCategory(
            category,
            selectedCategoryCode,
            expandedCategoryCode,
            onLineSelected,
            onCategorySelected,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
