package app.pager

import androidx.compose.runtime.k0_2
import ii.H_2
import kotlin.math.abs

class ScrolledStateUpdater(private val lazyListState: C.b_2, private val scrolledState: k0_2<Boolean>) : suspend (H_2) -> Unit {
    /**
     * The value stays true for small magnitudes, so an offset fraction of -0.0005 still counts.
     */
    override suspend fun invoke(scope: H_2) { scrolledState.value = abs(lazyListState.currentPageOffsetFraction) < 0.001f }
}
