/*
 * Builds lazy-list item content showing the loaded calendar's days with the selected day and index
 * marked. Tapping a day goes to the component's selectDay, and clearing the selection sets the
 * selected-day state to null.
 */
package garmelix

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.eventfilter.EventsCalendar
import eventlist.EventDaysList
import app.ui.utils.LoadableState

/**
 * Calendar data must already be loaded, because both reads use !! and throw on null. The Int item
 * argument is unused. remember keeps one clear callback across recompositions.
 */
internal fun EventsDayHeaderContent(
    listState: GarmeLixComponent,
    selectedDayState: MutableState<EventsCalendar.EventsDay?>,
    dayIndexState: MutableState<Int?>,
    cloudEvents: MutableState<LoadableState<EventsCalendar>>,
): @Composable LazyItemScope.(Int) -> Unit = {
    val value = cloudEvents.value.data!!
    // Falls back to the calendar's initial day when no day index was chosen yet
    val selectedDay = dayIndexState.value ?: cloudEvents.value.data!!.initialDayIndex
    EventDaysList(
        days = value.days,
        selectedDay = selectedDayState.value,
        selectedDayIndex = selectedDay,
        onDaySelected = DayClickReference(listState),
        onSelectionCleared = remember { ClearSelectedDayAction(selectedDayState) },
    )
}
