package app.productsearch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.ui.grid.ItemKeyFormatter

object LazyItemKeyFunction : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(
        target: LazyGridItemSpanScope,
    ): GridItemSpan {
        // The label string is passed through unchanged to compute the span of every item.
        return ItemKeyFormatter.spanOf(target, "\$this\$item")
    }
}
