/*
 * Jumps the list to its first item whenever a search text or a nameplate filter is active; with
 * neither, the scroll position stays.
 */
package app.brands.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.brand2.BrandFilter

internal suspend fun scrollToTopEffect(
    listState: LazyListState,
    query: State<String>,
    nameplateFilterState: State<BrandFilter>,
) {
    if (query.value.isNotEmpty() || nameplateFilterState.value.nameplate != null) {
        listState.scrollToItem(0)
    }
}
