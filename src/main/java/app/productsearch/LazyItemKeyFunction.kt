/*
 * Supplies a grid span lambda whose span is computed by ItemKeyFormatter.spanOf from the span
 * scope. As an object, a single shared instance serves every call.
 */
package app.productsearch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import spanhelpers.ItemKeyFormatter

object LazyItemKeyFunction : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(
        target: LazyGridItemSpanScope,
    ): GridItemSpan {
        return GridItemSpan(ItemKeyFormatter.spanOf(target, "\$this\$item"))
    }
}
