/*
 * Span callback for a lazy grid that gives an item every column of its line: with maxLineSpan 2
 * the item gets GridItemSpan(2), so it always takes a full row.
 */
package app.product

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ItemIdFunction : Lambda<GridItemSpan>(1), Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        val span = scope.maxLineSpan
        return GridItemSpan(span)
    }
}
