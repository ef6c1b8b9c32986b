package garmelix

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

/**
 * The events list drawn plainly from the built component's state (renderComponent in
 * GarmeLixScreenKt is written for another model): the calendar days that have events, then the
 * events; a tap on a day selects it, a tap on an event opens its page.
 */
@Composable
fun GarmeLixPlainList(component: GarmeLixComponent, modifier: Modifier = Modifier) {
    val days = component.eventsState.collectAsState().value.data?.days.orEmpty().filter { it.hasEvents }
    val events = component.lessonsState.collectAsState().value.data.orEmpty()
    LazyColumn(modifier) {
        items(days) { day -> Text("${day.name}, ${day.dayOfWeek}", Modifier.clickable { component.selectDay(day) }) }
        items(events) { info -> Text(info.title, Modifier.clickable { component.openEventDetails(info) }) }
    }
}
