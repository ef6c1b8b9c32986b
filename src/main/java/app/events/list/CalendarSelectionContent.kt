/*
 * Holds a modifier and two nullable adapters and, when invoked with a composer, passes them
 * unchanged to CalendarSelection.
 */
package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import garmelix.RegistrationActionAdapter
import garmelix.StoreActionAdapter
import recompose.updateChangedFlags

class CalendarSelectionContent(
    val modifier: Modifier,
    val calendarState: RegistrationActionAdapter?,
    val rowState: StoreActionAdapter?,
    // Accepted but not stored; recomposition always uses a fixed flag value
    changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // The value 0b1 goes through updateChangedFlags whatever changed holds.
        CalendarSelection(
            modifier,
            calendarState,
            rowState,
                composer,
            updateChangedFlags(0b1)
        )
    }
}
