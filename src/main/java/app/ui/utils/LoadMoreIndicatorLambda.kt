package app.ui.utils

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.grid.LazyGridState
import recompose.updateChangedFlags

/**
 * Restart entry for the LazyGridState loadMoreIndicator. It repeats the call with the
 * captured arguments and flags with bit 1 set.
 */
class LoadMoreIndicatorLambda(@JvmField val state: LazyGridState, @JvmField val callback: () -> Unit, @JvmField val requireScroll: Boolean, @JvmField val flags: Int): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        loadMoreIndicator(state, callback, requireScroll, composer, updateChangedFlags(flags or 1))
    }
}
