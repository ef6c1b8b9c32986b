package app.history.calendar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import app.club.OperationHistory
import app.functions.Function4
import kotlin.jvm.internal.Lambda
import app.ui.utils.PagedState
import androidx.compose.runtime.getValue

// Content of the history screen: shows the loaded history with the current paging state
// and loads the next page through the listener.
class HistoryContentLambda(
    val callbacks: HistoryListener,
    val state: k0_2<*>,
) : Lambda<Unit>(4), Function4<OperationHistory, Boolean, Composer, Int, Unit> {
    /**
     * The state is read on every call, and a new LoadNextAction bound to callbacks is built each
     * time. The state's value must be a PagedState, or the cast throws.
     */
    override fun invoke2(history: OperationHistory, flag: Boolean, composer: Composer, changed: Int) {
        ProfileContent(
            state.getValue() as PagedState<*>,
            history,
            LoadNextAction(0, callbacks, HistoryListener::class.java, "onLoadNext", "onLoadNext()V", 0),
            composer,
            72,
        )
    }
}
