/*
 * Keeps the arguments of a category content call so the composer can run it again: each invoke
 * hands the captured category, selected codes, toggle handler and modifier to
 * FilterComposables.categoryContent.
 */
package app.catalog

import catalog2.CategoryCode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class FilterCategoryContent(
    private val category: FilterCategory,
    private val selectedCodes: Set<CategoryCode>,
    private val onToggle: FilterActionHandler,
    private val modifier: Modifier,
    changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The captured values are fixed, so a new selection needs a new instance.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val changed = updateChangedFlags(73)
        FilterComposables.categoryContent(
            category,
            selectedCodes,
            onToggle,
            modifier,
            composer,
            changed
        )
    }
}
