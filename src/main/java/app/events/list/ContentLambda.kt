/*
 * Wraps an EventsContent call as a (Composer, Int) -> Unit, so it can be replayed with the
 * captured events state, paging state, click and action handlers, and period flag.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.eventfilter.EventsInfo
import app.ui.utils.PagedState
import garmelix.ActionFunctionAdapter
import garmelix.EventClickAdapter
import runtime.updateChangedFlags

class ContentLambda(
    private val modifier: Modifier,
    private val state: EventsInfo,
    private val pagedState: PagedState<*>,
    private val eventClickAdapter: EventClickAdapter,
    private val actionFunctionAdapter: ActionFunctionAdapter,
    private val hasPeriod: Boolean,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 1 is set in the captured changed mask before it goes through updateChangedFlags, so
        // a captured 4 becomes 5.
        EventsContent(
            state,
            pagedState,
            eventClickAdapter,
            actionFunctionAdapter,
            hasPeriod,
            composer,
            updateChangedFlags(changed or 1))
    }
}
