/*
 * Makes a lazy-grid item stretch across the whole line by spanning maxLineSpan cells.
 */
package app.norneza.category

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal val ItemKeyMapperTwo: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxLineSpan)
}
