package spanhelpers

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * The lowered `{ GridItemSpan(maxLineSpan) }` span lambdas: the receiver's null check (named by
 * `name`) and its maxLineSpan in one call.
 */
object ItemKeyFormatter {
    fun spanOf(scope: LazyGridItemSpanScope, @Suppress("UNUSED_PARAMETER") name: String): Int = scope.maxLineSpan
}
