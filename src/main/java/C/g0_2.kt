/*
 * Runs rememberPagerState in the caller's composer and returns the resulting PagerState. The
 * initial page becomes 0 when bit 0 of defaults is set, the offset fraction is always 0f, and
 * pageCount is passed through as the lambda the pager queries for its page count.
 */
package C

import bridge.runComposable
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** PagerStateKt. */
object g0_2 {
    /** rememberPagerState(initialPage, initialPageOffsetFraction, pageCount) with defaults (bit 0: page, bit 1: offset) */
    @JvmStatic
    fun b(initialPage: Int, pageCount: () -> Int, composer: Composer, changed: Int, defaults: Int): PagerState {
        var state: PagerState? = null
        val content: @Composable () -> Unit = {
            state = rememberPagerState(if (defaults and 1 != 0) 0 else initialPage, 0f, pageCount)
        }
        composer.runComposable(content)
        // Throws NullPointerException if runComposable returned before running content.
        return state!!
    }
}
