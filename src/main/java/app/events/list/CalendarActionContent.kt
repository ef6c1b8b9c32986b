/*
 * Holds a modifier, click handler and two flag words, and replays them into ActionIconButton when
 * invoked with a composer.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recompose.updateChangedFlags

class CalendarActionContent(
    val changedFlags: Int,
    val changedFlags2: Int,
    val modifier: Modifier,
    val onClick: () -> Unit
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // The incoming changed value is unused; changedFlags2 gets bit 0 set first, so 0b100
        // becomes 0b101.
        ActionIconButton(
            changedFlags,
                  updateChangedFlags(changedFlags2 or 0b1),
                           composer,
            modifier,
            onClick        )
    }
}
