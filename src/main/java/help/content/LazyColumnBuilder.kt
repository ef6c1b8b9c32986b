package help.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import filter.FilterStore

/** Builds the stores list: a sticky header followed by one row per store. */
class LazyColumnBuilder(
    val stores: List<FilterStore>,
    val component: StoresFilterComponent,
    val headerState: State<Boolean>,
    val filterValues: State<*>,
    val focusManager: FocusManager
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(LazyColumn: LazyListScope) {
        // Added before the items, so the header comes first and stays on top.
        LazyColumn.stickyHeader { StickyHeaderComposable(component, headerState)(this, 0) }
        val size = stores.size
        val keySelector = StoreLabelMapper.instance
        // Item keys come from StoreLabelMapper applied to each store.
        // One row per store, in list order.
        LazyColumn.items(size, { keySelector(stores[it]) }, { null }) { index ->
            ItemContentLambda(stores, filterValues, focusManager, component)(this, index)
        }
    }
}
