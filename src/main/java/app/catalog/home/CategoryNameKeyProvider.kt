package app.catalog.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// The category name item spans the whole grid row
object CategoryNameKeyProvider : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan covers every column, so the category name takes a full row whatever the column
     * count.
     */
    override fun invoke(item: LazyGridItemSpanScope) = GridItemSpan(item.maxLineSpan)
}
