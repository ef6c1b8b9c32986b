package B

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.currentComposer

/**
 * LazyGridScope (sealed, so held rather than implemented), as lowered code receives it from the grid bridge (i_2): the real scope with the
 * minified members and the static item/items helpers. Item content is lowered code taking
 * (w_2, [index,] Composer, Int); spans are lowered (y_2) -> c_2 functions.
 */
class S_2(@JvmField val scope: LazyGridScope) {
    /** items(count, key, contentType, itemContent) */
    fun d(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: Any) {
        @Suppress("UNCHECKED_CAST")
        val content = itemContent.asItemContent()
        scope.items(count, key, null, contentType) { index -> content(w_2(this), index, currentComposer, 0) }
    }

    companion object {
        /** item(key, span, contentType, content) with defaults (bit 2: contentType) */
        @JvmStatic
        fun e(scope: S_2, key: Any?, span: ((LazyGridItemSpanScope) -> c_2)?, content: Any, defaults: Int) {
            @Suppress("UNCHECKED_CAST")
            // A ComposableLambda fails Kotlin's cast to a function type of arity 3: it is called
            // through its own invoke.
            val body: (w_2, Composer, Int) -> Unit =
                if (content is ComposableLambda) { s, c, f -> content.invoke(s, c, f) } else content as (w_2, Composer, Int) -> Unit
            val gridSpan: (LazyGridItemSpanScope.() -> GridItemSpan)? = span?.let { s -> { GridItemSpan(s(this).a.toInt()) } }
            scope.scope.item(key, gridSpan) { body(w_2(this), currentComposer, 0) }
        }

        /** items(count) with every other parameter at its default */
        @JvmStatic
        fun g(scope: S_2, count: Int, itemContent: Any) {
            @Suppress("UNCHECKED_CAST")
            val content = itemContent.asItemContent()
            scope.scope.items(count) { index -> content(w_2(this), index, currentComposer, 0) }
        }
    }
}

/** Lowered item content taking (scope, index, Composer, Int), a ComposableLambda called through its invoke. */
@Suppress("UNCHECKED_CAST")
private fun Any.asItemContent(): (w_2, Int, Composer, Int) -> Unit =
    if (this is ComposableLambda) { s, i, c, f -> invoke(s, i, c, f) } else this as (w_2, Int, Composer, Int) -> Unit
