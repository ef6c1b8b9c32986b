/*
 * Span function for lazy-grid items that gives each item the scope's maxLineSpan, so the item
 * fills a whole line of the grid.
 */
package app.categoryinfo

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

object ItemKeyMapper : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan =
        GridItemSpan(
            p1.maxLineSpan
        )
}
