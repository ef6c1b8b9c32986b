package app.events.list

import app.events.grouping.EventsTab
import garmelix.EventFunctionAdapter

class DismissLambda(private val eventFunctionAdapter: EventFunctionAdapter) : Function0<Unit> {
    override fun invoke() {
        // Always passes EventsTab.Events, whatever the caller's state.
        eventFunctionAdapter.invoke(EventsTab.Events)
    }
}
