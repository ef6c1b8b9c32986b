/*
 * Scrolls the brand list to the header of the group whose key equals targetBrandCode, counting
 * rows the way BrandListBuilder lays them out.
 */
package app.brands.ui

import androidx.compose.foundation.lazy.LazyListState
import app.brand2.GroupedBrands
import app.ui.utils.orZero

internal suspend fun scrollToBrandEffect(
    listState: LazyListState,
    brandListState: GroupedBrands,
    targetBrandCode: String?,
) {
    val groupedByName = brandListState.groupedByName
    // Each preceding group takes one header row plus its brand rows
    var i = 0
    for (group in groupedByName.keys) {
        if (targetBrandCode == group) {
            break
        }
        // Example: with group A holding 3 brands, then B holding 2, and target B, A adds 3 + 1, so
        // B's header is at index 4; with no match, i ends at the total row count.
        i += groupedByName[group]?.size.orZero() + 1
    }

    val index = i.takeIf { it != -1 } ?: 0

    listState.scrollToItem(index)
}
