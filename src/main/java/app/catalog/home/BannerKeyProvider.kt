package app.catalog.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// The banner item spans the whole grid row
object BannerKeyProvider : (LazyGridItemSpanScope) -> GridItemSpan {
    /**
     * maxLineSpan covers every column, so the banner takes a full row whatever the column count.
     */
    override fun invoke(item: LazyGridItemSpanScope) = GridItemSpan(item.maxLineSpan)
}
