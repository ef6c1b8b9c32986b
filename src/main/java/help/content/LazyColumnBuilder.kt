package help.content

import androidx.compose.runtime.k0_2
import app.catalog.ActionDispatchLambda
import filter.FilterStore
import kotlin.jvm.internal.Lambda

/** Builds the stores list: a sticky header followed by one row per store. */
class LazyColumnBuilder(
    val stores: List<FilterStore>,
    val component: StoresFilterComponent,
    val headerState: k0_2<*>,
    val filterValues: k0_2<*>,
    val focusManager: s0.a_2
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        val LazyColumn = obj as A.L_2
        // Added before the items, so the header comes first and stays on top.
        LazyColumn.f(Z.b_2(414980050, StickyHeaderComposable(component, headerState), true))
        val size = stores.size
        val keySelector = StoreLabelMapper.INSTANCE
        // Item keys come from StoreLabelMapper applied to each store.
        val key = if (keySelector != null) LazyItemLambda(keySelector, 0, stores) else null
        // One row per store, in list order.
        LazyColumn.a(size, key, ActionDispatchLambda(StoreContentTypeLambda.INSTANCE, 1, stores), Z.b_2(-632812321, ItemContentLambda(stores, filterValues, focusManager, component), true))
    }
}
