/*
 * Scrolls owner so the day before the stored selection comes first: selection 4 scrolls to 3,
 * while 0 stays at 0.
 */
package app.events.list

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListState

class CalendarScrollEffect(
    val owner: LazyListState,
    val listState: MutableIntState
) {
    suspend fun run() {
                 val target = if (listState.intValue > 0) {
            listState.intValue - 1
        } else listState.intValue
        owner.scrollToItem(target)
    }
}
