/*
 * Moves the stored selection back one day and scrolls to the day before it: 3 becomes 2 and
 * scrolls to 1, while 0 is left alone with no scroll.
 */
package app.events.list

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListState

class CalendarTrimEffect(
    val owner: LazyListState,
    val listState: MutableIntState
) {
    suspend fun run() {
        val nextValue = listState.intValue - 1
        if (nextValue >= 0) {
            listState.intValue = nextValue

            val target = if (nextValue - 1 >= 0) {
                nextValue - 1
            } else nextValue
            owner.scrollToItem(target)
        }

    }
}
