/*
 * Captures the arguments of a ProfileContent call and replays it when invoked, passing the stored
 * state, history and load-next action.
 */
package app.history.calendar

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.club.OperationHistory
import kotlin.jvm.internal.Lambda
import app.ui.utils.PagedState
import recompose.ChangedFlagsKt

class HistoryScreenContent(
    val state: PagedState<*>,
    val history: OperationHistory,
    val onLoadNext: LoadNextAction,
    val modifier: Modifier,
    val changedFlags: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        val composer = p1
        // Bit 0 is forced on before the update: changedFlags 72 becomes 73.
        val flags = ChangedFlagsKt.updateChangedFlags(changedFlags or 1)
        ProfileContent(state, history, onLoadNext, composer, flags)
    }
}
