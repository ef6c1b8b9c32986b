package app.ui.utils

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.lazy.LazyListState
import recompose.updateChangedFlags

/**
 * Restart entry for the LazyListState (LazyListState) loadMoreIndicator. It repeats the call with the
 * captured arguments and flags with bit 1 set.
 */
class LoadMoreIndicatorListLambda(@JvmField val state: LazyListState, @JvmField val callback: () -> Unit, @JvmField val requireScroll: Boolean, @JvmField val flags: Int): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        loadMoreIndicator(state, callback, requireScroll, composer, updateChangedFlags(flags or 1))
    }
}
