/*
 * Full-row span provider: the item takes all the columns the grid currently has per line.
 */
package app.norneza.category

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val ItemKeyMapperThree: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}
