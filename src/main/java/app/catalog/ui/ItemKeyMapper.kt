/*
 * Computes a lazy grid item span by passing the span scope and a fixed label to
 * ItemKeyFormatter.formatKey.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.keys.ItemKeyFormatter

internal object ItemKeyMapper : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan = ItemKeyFormatter.formatKey(item, "\$this\$item")
}
