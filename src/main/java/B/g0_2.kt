/*
 * Runs rememberLazyGridState in the caller's composer and returns the resulting state, using 0 as
 * the initial index when bit 0 of defaults is set.
 */
package B

import bridge.runComposable
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** LazyGridStateKt. */
object g0_2 {
    /** rememberLazyGridState(initialFirstVisibleItemIndex) with defaults (bit 0: index, bit 1: offset) */
    @JvmStatic
    fun a(index: Int, composer: Composer, defaults: Int): LazyGridState {
        var state: LazyGridState? = null
        // Only the index is passed, so the initial scroll offset always takes
        // rememberLazyGridState's own default.
        val content: @Composable () -> Unit = { state = rememberLazyGridState(if (defaults and 1 != 0) 0 else index) }
        composer.runComposable(content)
        // Throws NullPointerException if runComposable returned without running content.
        return state!!
    }
}
