/*
 * Captures a modifier and the adapter state for EventComposables.EmptyState and draws it when
 * invoked with a composer.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import garmelix.ActionFunctionAdapter
import recompose.updateChangedFlags

class CalendarStateContent(
    val modifier: Modifier,
    val state: ActionFunctionAdapter,
    val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // changed is ignored; changedFlags gets bit 0 set, so 0 becomes 1.
        EventComposables.EmptyState(
            modifier,
            state,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
