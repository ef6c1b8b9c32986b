/*
 * Composable lambda that renders one category chip row through FilterScreen.categoryRow, using the
 * category, selected codes, toggle handler and modifier captured when it was built.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.CategoryCode
import filter.FilterCategory

class CategoryChipsContent(
    val category: FilterCategory,
    val selected: Set<CategoryCode>,
    val onToggle: CategoryToggleHandler,
    val modifier: Modifier,
    changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The flags argument from the caller is not read either, so the row depends only on the
     * captured values.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Fixed flags are passed; the constructor's changed value is not used
        val changes = updateChangedFlags(73)
        FilterScreen.categoryRow(
            category,
            selected,
            onToggle,
            modifier,
            composer,
            changes
        )
    }
}
