package app.catalog.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// The category button item spans the whole grid row
object CategoryButtonKeyProvider : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan covers every column, so this button takes a full row whatever the column count.
     */
    override fun invoke(item: LazyGridItemSpanScope) = GridItemSpan(item.maxLineSpan)
}
