/*
 * Converts each paged loadable to PagedState and publishes it as the flow's current value.
 */
package app.ui.utils

import kotlinx.coroutines.flow.MutableStateFlow
import me.brabebex.replica.paged.PagedLoadable

internal suspend fun <T : Any> ObserveStateSuspend(
    it: PagedLoadable<T>,
    state: MutableStateFlow<PagedState<T>>
) {
    state.value = it.toLoadableState()
}
