/*
 * Runs rememberLazyListState in the caller's composer and returns the state it produced. Index or
 * offset becomes 0 when bit 0 or bit 1 of defaults is set; for example, defaults = 2 with index 5
 * and offset 40 remembers (5, 0).
 */
package A

import bridge.runComposable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** LazyListStateKt. */
object W_2 {
    /** rememberLazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset) with defaults */
    @JvmStatic
    fun a(index: Int, composer: Composer, offset: Int, defaults: Int): LazyListState {
        var state: LazyListState? = null
        val content: @Composable () -> Unit = {
            state = rememberLazyListState(
                if (defaults and 1 != 0) 0 else index,
                if (defaults and 2 != 0) 0 else offset
            )
        }
        composer.runComposable(content)
        // Relies on runComposable having run content before it returns; otherwise state is still
        // null and the !! throws NullPointerException.
        return state!!
    }
}
