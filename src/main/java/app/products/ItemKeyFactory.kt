package app.products

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Lets the item take the whole line of the grid. */
object ItemKeyFactory : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan is the column count, so in a two-column grid this returns a span of 2.
     */
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(item.maxLineSpan)
    }
}
