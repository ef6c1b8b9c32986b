/*
 * Stacks a logo toolbar, a search button and the category list vertically, passing search clicks
 * straight through and reporting each clicked category to the caller by its code.
 */
package app.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode

/** Column with the logo toolbar, a search button and the category list. */
@Composable
fun CategoryBar(
    categories: List<ToolbarCategory>,
    onSearchClick: () -> Unit,
    onCategoryClick: (ToolbarCategoryCode) -> Unit
) {
    Column {
        DefaultSlotToolbar(leading = logoSlot)
        AppIconButton(
            stringResource(2131951819),
            onClick = onSearchClick,
            padding = PaddingValues(horizontal = 16.dp)
        )
        // The list hands back the whole category, but only its code reaches onCategoryClick.
        CategoryList(
            list = categories,
            onCategoryClick = { onCategoryClick(it.code) }
        )
    }
}
