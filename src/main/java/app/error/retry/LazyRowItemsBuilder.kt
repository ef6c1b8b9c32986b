/*
 * Fills a lazy row with one variant-0 ListItemContent entry per index, so each entry draws a
 * placeholder card.
 */
package app.error.retry

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.events.list.CalendarKeyMapper

class LazyRowItemsBuilder(
    private val indices: List<Int>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The list is passed twice: once as items and once as the list whose last index gets the
        // trailing spacer.
        val itemsIndexedContent = ListItemContent(indices, indices, 0)
        scope.items(
            indices.size,
            null,
            CalendarKeyMapper(1, indices),
            composableLambdaInstance(-1091073711, true, itemsIndexedContent)
        )
    }
}
