/*
 * Renders the events item through showEvents with the given EventsInfo. Event clicks go to
 * HomeActions.onEventClick via EventClickAdapter, and the second callback goes through
 * DispatchShareRef over the same handler.
 */
package app.orders.events

import app.eventfilter.EventsInfo
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import banner.showEvents
import catalog.DispatchShareRef
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class EventsItemRenderer(
    private val data: EventsInfo,
    private val handler: HomeActions
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // Both adapters are built again on every pass that takes the else branch.
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            val eventClick = EventClickAdapter(handler)

            val shareClick = DispatchShareRef(handler)
            showEvents(data, eventClick, shareClick, p2, 0x8);
        }
    }

}
