/*
 * Returns a lazy-list item showing a chip for the all-brands category, built from
 * ToolbarCategory.BRANDS_CATEGORY_CODE and a localized label; selecting it passes that code to
 * onSelect.
 */
package app.toolbar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode

internal fun BrandsCategoryItem(onSelect: (ToolbarCategoryCode) -> Unit): @Composable LazyItemScope.() -> Unit = {
    CategoryChip(
        ToolbarCategory(
            code = ToolbarCategory.BRANDS_CATEGORY_CODE,
            name = stringResource(R.string.all_brands)
        ),
        { onSelect(it.code) }
    )
}
