/*
 * Builds one list item's content: each call either skips or draws EventComposables.EventList from
 * the current values of its state fields, read at call time rather than at construction. Selecting
 * a day runs a kept callback that writes the day into selectedEventState. Refresh, category,
 * event, filter and clear-filter actions go directly to the component's methods.
 */
package garmelix

import A.O_2
import A.f_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.eventfilter.EventFilterData
import app.eventfilter.EventsCalendar
import app.eventfilter.EventsInfo
import app.events.list.EventComposables
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.ui.j

internal class EventsItemContent(
    private val component: GarmeLixComponent,
    private val listState: O_2,
    private val filterState: k0_2<PagedState<EventsInfo>>,
    private val eventsState: k0_2<EventsCalendar.EventsDay>,
    private val productsState: k0_2<EventFilterData>,
    private val storeState: k0_2<LoadableState<List<EventsCalendar.EventsDay>>>,
    private val selectedEventState: k0_2<EventsCalendar.EventsDay>
) : Function3<f_2, Composer, Int, Unit> {

    override fun invoke(item: f_2, composer: Composer, index: Int) {
        // The third argument is tested as bit flags. For 0x12, masking with 0x51 gives 0x10, so
        // nothing is drawn while the composer is skipping. For 0x11 the mask gives 0x11, so the
        // list is drawn either way.
        if (index and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // The selection callback is created once and kept in the composition
        composer.L(-952570000)
        // Only the first call at this position in the composition builds the lambda. Later calls
        // reuse it, even when a different instance with another selectedEventState runs here.
        var onDaySelect = composer.rememberedValue()
        if (onDaySelect == Composer.Empty) {
            onDaySelect = { day: EventsCalendar.EventsDay -> selectedEventState.value = day }
            composer.updateRememberedValue(onDaySelect)
        }
        @Suppress("UNCHECKED_CAST")
        val onEventsDaySelect = onDaySelect as (EventsCalendar.EventsDay) -> Unit
        composer.D()

        EventComposables.EventList(
            e_2.j(Modifier, 0f, 16f, 0f, 24f, 5),
            productsState.value,
            filterState.value,
            eventsState.value,
            listState,
            component::onRefresh,
            component::onSelectCategory,
            onEventsDaySelect,
            component::onEventClick,
            component::onFilterClick,
            component::onClearFilterClick,
            storeState.value,
            composer,
            12587584
        )
    }
}
