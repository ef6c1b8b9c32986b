package app.pager

import androidx.compose.runtime.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlin.math.abs

class ScrolledStateUpdater(private val lazyListState: C.b_2, private val scrolledState: k0_2<Boolean>) : suspend (CoroutineScope) -> Unit {
    /**
     * The value stays true for small magnitudes, so an offset fraction of -0.0005 still counts.
     */
    override suspend fun invoke(scope: CoroutineScope) { scrolledState.value = abs(lazyListState.currentPageOffsetFraction) < 0.001f }
}
