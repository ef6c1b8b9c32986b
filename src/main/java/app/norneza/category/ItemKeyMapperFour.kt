/*
 * Returns a span of maxLineSpan, so the item fills every column of its row.
 */
package app.norneza.category

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val ItemKeyMapperFour: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}
