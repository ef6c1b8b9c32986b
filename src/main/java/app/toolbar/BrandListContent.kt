/*
 * Produces a row slot with a horizontally scrolling list of category chips: an all-brands chip
 * first, then one chip per brand, each reporting its category code through onBrandClick.
 */
package app.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode

internal fun BrandListContent(
    brands: List<ToolbarCategory>,
    onBrandClick: (ToolbarCategoryCode) -> Unit
): @Composable RowScope.() -> Unit = {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The all-brands chip is always the first item, so it appears even when brands is empty.
        item(content = BrandsCategoryItem(onBrandClick))
        items(brands) { brand ->
            CategoryChip(brand, { onBrandClick(it.code) })
        }
    }
}
