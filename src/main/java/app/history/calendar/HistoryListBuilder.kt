/*
 * Fills a lazy list from an operation history. For each month group it emits a header item, one
 * row per operation and a divider item. When the next page is being fetched, it adds a loading row
 * at the end. Groups follow the map's iteration order, which MonthDivider also uses to find the
 * last month.
 */
package app.history.calendar

import app.club.OperationHistory
import composable.ComposableLambda
import fetch.FetchState
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyListScope
import app.ui.utils.PagedState
import java.time.YearMonth

class HistoryListBuilder(val history: OperationHistory, val state: PagedState<*>) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        // Per month: a header, the operations and a trailing divider.
        for (group in history.groupedByMonth.entries) {
            val month = group.key as YearMonth
            val operations = group.value as List<*>
            LazyListScope.item(builder, null, ComposableLambda(831982603, MonthHeader(month), true), 3)
            val count = operations.size
            // Each row's content type is NullKeyFunction applied to its operation, so it is always
            // null.
            val contentType = ItemLambda(NullKeyFunction, 0, operations)
            val content = ItemContentLambda(operations)
            builder.items(count, null, contentType, ComposableLambda(-632812321, content, true))
            LazyListScope.item(builder, null, ComposableLambda(257203188, MonthDivider(month, history), true), 3)
        }

        if (state.status == FetchState.LoadingNextPage) {
            LazyListScope.item(builder, null, HistoryLambdas.loadingItemSlot, 3)
        }
    }
}
