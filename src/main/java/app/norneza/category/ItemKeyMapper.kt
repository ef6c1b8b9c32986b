/*
 * Span function that makes a grid item occupy its whole row, whatever the column count.
 */
package app.norneza.category

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val ItemKeyMapper: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}
