/*
 * Bridges calls that pass a composer and a defaults bitmask to LazyColumn and LazyRow. Each
 * function builds a composable lambda that resolves every argument and then runs it on the
 * supplied composer through runComposable. An argument is used only when its bit is clear and it
 * is non-null; otherwise the library's default is filled in, so a null and a set bit give the same
 * result. The content callback receives the real scope wrapped in L_2, which is what lowered item
 * code works against.
 */
package A

import bridge.runComposable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * LazyDslKt: LazyColumn and LazyRow called with an explicit composer. The defaults mask counts
 * the parameters of the real functions (modifier, state, contentPadding, reverseLayout,
 * arrangement, alignment, flingBehavior, userScrollEnabled, overscrollEffect); reverseLayout is
 * always false and not passed, and the overscroll effect keeps the platform's.
 */
object e_2 {
    /** LazyColumn */
    @JvmStatic
    fun a(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        overscrollEffect: Any?,
        content: (L_2) -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // given(bit) is true when the caller supplied the argument at that position, that is, when
        // its bit is clear. For example, defaults = 0b10 makes given(1) false, so a passed state
        // is ignored and rememberLazyListState() supplies a new one.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // The lambda is @Composable because rememberLazyListState and
        // ScrollableDefaults.flingBehavior have to be called in composition; they are evaluated
        // only when runComposable executes it.
        val body: @Composable () -> Unit = {
            LazyColumn(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                state = if (given(1) && state != null) state else rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                verticalArrangement = if (given(4) && verticalArrangement != null) verticalArrangement else Arrangement.Top,
                horizontalAlignment = if (given(5) && horizontalAlignment != null) horizontalAlignment else Alignment.Start,
                flingBehavior = if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (given(7)) userScrollEnabled else true
            ) { content(L_2(this)) }
        }
        // The column is emitted as a side effect on the caller's composer; a returns nothing.
        composer.runComposable(body)
    }

    /** LazyRow */
    @JvmStatic
    fun c(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        horizontalArrangement: Arrangement.Horizontal?,
        verticalAlignment: Alignment.Vertical?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        overscrollEffect: Any?,
        content: (L_2) -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // Uses the same bit positions as the column: only the axes swap, with
        // horizontalArrangement at bit 4 defaulting to Arrangement.Start and verticalAlignment at
        // bit 5 defaulting to Alignment.Top.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // userScrollEnabled has no null case, so bit 7 alone decides it: when bit 7 is set, a
        // passed false is replaced by true.
        val body: @Composable () -> Unit = {
            LazyRow(
                modifier = if (given(0) && modifier != null) modifier else Modifier,
                state = if (given(1) && state != null) state else rememberLazyListState(),
                contentPadding = if (given(2) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                horizontalArrangement = if (given(4) && horizontalArrangement != null) horizontalArrangement else Arrangement.Start,
                verticalAlignment = if (given(5) && verticalAlignment != null) verticalAlignment else Alignment.Top,
                flingBehavior = if (given(6) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (given(7)) userScrollEnabled else true
            ) { content(L_2(this)) }
        }
        // Emits the row through the caller's composer, the same way a emits the column.
        composer.runComposable(body)
    }
}
