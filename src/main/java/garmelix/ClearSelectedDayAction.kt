/*
 * Returns a callback that resets the selected-day state to null.
 */
package garmelix

import androidx.compose.runtime.MutableState
import app.eventfilter.EventsCalendar

internal fun ClearSelectedDayAction(state: MutableState<EventsCalendar.EventsDay?>): () -> Unit =
    { state.value = null }
