package app.ui.utils

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import lazylist.AppContext
import recompose.updateChangedFlags

/**
 * Restart entry for the AppContext (LazyListState) loadMoreIndicator. It repeats the call with the
 * captured arguments and flags with bit 1 set.
 */
class LoadMoreIndicatorListLambda(@JvmField val state: AppContext, @JvmField val callback: () -> Unit, @JvmField val requireScroll: Boolean, @JvmField val flags: Int): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        loadMoreIndicator(state, callback, requireScroll, composer, updateChangedFlags(flags or 1))
    }
}
