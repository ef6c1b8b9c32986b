package app.ui.utils

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.grid.LazyGridState
import recompose.updateChangedFlags

/**
 * Restart entry for LazyGridState.onEndReached. It re-runs with the captured arguments
 * and the stored flags with bit 1 set.
 */
class OnEndReachedLambda(@JvmField val state: LazyGridState, @JvmField val pagedState: PagedState<*>, @JvmField val enabled: Boolean, @JvmField val callback: () -> Unit, @JvmField val flags: Int): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        state.onEndReached(pagedState, enabled, callback, composer, updateChangedFlags(flags or 1))
    }
}
