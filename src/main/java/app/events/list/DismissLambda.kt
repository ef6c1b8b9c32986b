/*
 * Turns a tab-selection callback into a no-argument action that always selects the Events tab.
 */
package app.events.list

import app.events.grouping.EventsTab

class DismissLambda(private val eventFunctionAdapter: (EventsTab) -> Unit) : Function0<Unit> {
    override fun invoke() {
        eventFunctionAdapter.invoke(EventsTab.Events)
    }
}
