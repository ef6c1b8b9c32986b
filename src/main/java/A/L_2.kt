package A

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/**
 * LazyListScope, as lowered code receives it from the lazy list bridges (e_2): the real scope
 * with the minified members and the static item/items helpers. Item content is lowered code
 * taking (f_2, [index,] Composer, Int); it runs with the item's composer.
 */
class L_2(private val scope: LazyListScope) : LazyListScope by scope {
    /** items(count, key, contentType, itemContent) */
    fun a(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: Any) {
        @Suppress("UNCHECKED_CAST")
        val content = items(itemContent)
        scope.items(count, key, contentType) { index -> content(f_2(this), index, currentComposer, 0) }
    }

    companion object {
        // A ComposableLambda counts as a Function2 for Kotlin's cast to a function type, so it is
        // called through its own invoke instead.
        @Suppress("UNCHECKED_CAST")
        private fun item(content: Any): (f_2, Composer, Int) -> Unit =
            if (content is ComposableLambda) { s, c, ch -> content.invoke(s, c, ch) } else content as (f_2, Composer, Int) -> Unit

        @Suppress("UNCHECKED_CAST")
        internal fun items(content: Any): (f_2, Int, Composer, Int) -> Unit =
            if (content is ComposableLambda) { s, i, c, ch -> content.invoke(s, i, c, ch) } else content as (f_2, Int, Composer, Int) -> Unit

        /** item(key, content) */
        @JvmStatic
        fun b(scope: L_2, key: Any?, content: Any) = b(scope, key, content, 0)

        /** item(key, contentType, content) with defaults (bit 0: key) */
        @JvmStatic
        fun b(scope: L_2, key: Any?, content: Any, defaults: Int) {
            @Suppress("UNCHECKED_CAST")
            val body = item(content)
            scope.scope.item(if (defaults and 1 != 0) null else key) { body(f_2(this), currentComposer, 0) }
        }

        /** items(count, key, contentType, itemContent) with defaults (bit 1: key) */
        @JvmStatic
        fun c(scope: L_2, count: Int, key: ((Int) -> Any)?, itemContent: Any, defaults: Int) {
            @Suppress("UNCHECKED_CAST")
            val content = items(itemContent)
            scope.scope.items(count, if (defaults and 2 != 0) null else key) { index ->
                content(f_2(this), index, currentComposer, 0)
            }
        }
    }
}
