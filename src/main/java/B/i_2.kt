/*
 * Bridges a call that carries an explicit composer and a defaults mask to LazyVerticalGrid.
 * columns is always passed through as given. Every other argument is used only when its bit is
 * clear and it is non-null; otherwise the library default is substituted. The grid's content block
 * wraps its LazyGridScope in S_2 before handing it to content.
 */
package B

import bridge.runComposable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * LazyGridDslKt: LazyVerticalGrid called with an explicit composer. The defaults mask counts the
 * real parameters (columns, modifier, state, contentPadding, reverseLayout, verticalArrangement,
 * horizontalArrangement, flingBehavior, userScrollEnabled, overscrollEffect); reverseLayout is
 * always false and not passed, and the overscroll effect keeps the platform's.
 */
object i_2 {
    /**
     * The composer, changed and defaults come after the real arguments, and defaults is read only
     * through given below.
     */
    @JvmStatic
    fun b(
        columns: GridCells,
        modifier: Modifier?,
        state: LazyGridState?,
        contentPadding: PaddingValues?,
        verticalArrangement: Arrangement.Vertical?,
        horizontalArrangement: Arrangement.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        overscrollEffect: Any?,
        content: (S_2) -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // The bits sit one position higher than in the list bridges because columns takes bit 0:
        // modifier is bit 1, state bit 2, contentPadding bit 3, and bits 5 to 8 cover the two
        // arrangements, flingBehavior and userScrollEnabled. For example, defaults = 0b100 ignores
        // a passed state and remembers a new LazyGridState.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // rememberLazyGridState and ScrollableDefaults.flingBehavior need a composition, so they
        // are evaluated only when runComposable runs this lambda.
        val body: @Composable () -> Unit = {
            LazyVerticalGrid(
                columns = columns,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                state = if (given(2) && state != null) state else rememberLazyGridState(),
                contentPadding = if (given(3) && contentPadding != null) contentPadding else PaddingValues(0.dp),
                verticalArrangement = if (given(5) && verticalArrangement != null) verticalArrangement else Arrangement.Top,
                horizontalArrangement = if (given(6) && horizontalArrangement != null) horizontalArrangement else Arrangement.Start,
                flingBehavior = if (given(7) && flingBehavior != null) flingBehavior else ScrollableDefaults.flingBehavior(),
                userScrollEnabled = if (given(8)) userScrollEnabled else true
            ) { content(S_2(this)) }
        }
        // Emits the grid through the caller's composer; b returns nothing.
        composer.runComposable(body)
    }
}
