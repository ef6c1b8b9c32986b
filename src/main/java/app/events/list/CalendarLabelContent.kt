/*
 * Captures the text, state flags and click handler of one day label and draws them with DayItem
 * when invoked with a composer.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import recompose.updateChangedFlags

class CalendarLabelContent(
    val modifier: Modifier.Companion,
    val title: String,
    val subtitle: String,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: (() -> Unit)?,
    val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // Only the bare Modifier companion is accepted here; changedFlags gets bit 0 set before
        // updateChangedFlags, and changed is ignored.
        DayItem(
            modifier,
                      title,
                   subtitle,
            selected,
                              enabled,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 0b1)
        )
    }
}
