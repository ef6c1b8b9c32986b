/*
 * Wraps one of two composables as a (Composer, Int) function: variant 0 draws SkeletonContent from
 * a Modifier, and any other variant draws AttendeeListScreen from an AttendeeListState.
 */
package app.error.retry

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.calendar.AttendeeListScreen
import app.calendar.AttendeeListState

class ContentWrapper(
    private val changedFlags: Int,
    private val variant: Int,
    private val content: Any
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The incoming changed argument is ignored. The stored flags get bit 1 set before
                // they are passed on.
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                SkeletonContent(content as Modifier, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = updateChangedFlags(changedFlags or 1)
                AttendeeListScreen(content as AttendeeListState, composer, updatedFlags)
            }
        }
    }
}
