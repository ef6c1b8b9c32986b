/*
 * Restart block that Compose invokes with a composer to redraw one category item from captured
 * values. The flags passed on are derived only from the changed value stored at construction.
 */
package app.category.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.CategoryCode
import norneza.ShopCategory
import norneza.ShortShopCategory
import norneza.ShortShopLine

/**
 * Replays CategoryItem with the same argument set that NorneZaCategoryRowLambda passes to
 * CategoryRow.
 */
internal class NorneZaContentLambda(
    private val category: ShopCategory,
    private val selectedCategoryCode: CategoryCode?,
    private val selectedLine: ShortShopLine?,
    private val expandedCategoryCode: CategoryCode?,
    private val onLineSelected: (List<ShortShopCategory>) -> Unit,
    private val onLineDetails: (List<ShortShopCategory>) -> Unit,
    private val onCategorySelected: (CategoryCode) -> Unit,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The mask gets its lowest bit set before updateChangedFlags, so CategoryItem is forced to run
     * instead of being skipped as unchanged. The composer and flags go by position after the named
     * arguments, so their order must stay last.
     */
    override fun invoke(composer: Composer?, changedFlags: Int) {
        CategoryItem(
            category = category,
            selectedCategoryCode = selectedCategoryCode,
            selectedLine = selectedLine,
            expandedCategoryCode = expandedCategoryCode,
            onLineSelected = onLineSelected,
            onLineDetails = onLineDetails,
            onCategorySelected = onCategorySelected,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
