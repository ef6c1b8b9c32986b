/*
 * Builds the horizontal day strip: for each day it emits spacing and a DayItem, and a click
 * selects that day through the shared MutableIntState and scrolls the list held by owner.
 */
package app.events.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.eventfilter.EventsCalendar.EventsDay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import spacing.Spacer

class CalendarRowScope(
    val owner: LazyListState,
    val listState: MutableIntState,
    val scope: CoroutineScope,
    val days: List<EventsDay>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // Since key is null, items are keyed by position, and the count comes from days.
        lazyRow.items(days.size, null, { index ->
            // Items have no content type; the lookup only touches the list entry
            days[index]
            null
        }, { itemIndex ->
                      val item = days[itemIndex]
          // The first item gets a 16.dp leading spacer and the others 8.dp, which widens only the
          // strip's start.
          Spacer(Modifier.padding(if (itemIndex == 0) 16.dp else 8.dp))
          val isClicked = listState.intValue == itemIndex
          DayItem(null, item.name,                     item.dayOfWeek,
                isClicked,
                item.hasEvents,
                onClick = {
                  scope.launch {
                    listState.intValue = itemIndex
                    // Tapping index 3 stores 3 and scrolls to 2, so the previous day stays in
                    // view; index 0 stores 0 and scrolls to 0.
                    val target =
                        if (itemIndex - 1 >= 0) {
                          itemIndex - 1
                        } else itemIndex
                    owner.scrollTo(target)
                  }
                                    })
          // A closing 16.dp spacer follows the last day only.
          if (itemIndex == days.lastIndex) {
            Spacer(Modifier.padding(16.dp))
          }
        }
        )
    }
}
