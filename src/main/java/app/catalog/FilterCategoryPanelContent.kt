/*
 * Keeps the arguments of a category panel call so the composer can run it again: each invoke
 * passes the captured category, selected codes, toggle handler and modifier to
 * FilterComposables.categoryPanelContent.
 */
package app.catalog

import catalog2.CategoryCode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

class FilterCategoryPanelContent(
    private val category: FilterCategory,
    private val selectedCodes: Set<CategoryCode>,
    private val onToggle: FilterActionHandler,
    private val modifier: Modifier,
    changedFlags: Int,
    private val changedFlags2: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val changed = updateChangedFlags(73)
        // changedFlags2 is forwarded as stored, while the first flags word comes from
        // updateChangedFlags.
        FilterComposables.categoryPanelContent(
            category,
            selectedCodes,
            onToggle,
            modifier,
            composer,
            changed,
            changedFlags2,
        )
    }
}
