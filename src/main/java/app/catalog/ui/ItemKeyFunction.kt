package app.catalog.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Span that stretches the item over the whole grid line.
object ItemKeyFunction : Function1<LazyGridItemSpanScope, GridItemSpan> {
    /**
     * In the two-column catalog grid, this span is 2.
     */
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
