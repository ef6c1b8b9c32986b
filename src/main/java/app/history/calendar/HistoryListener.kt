/*
 * Paged history state plus the next-page and retry actions the screen invokes.
 */
package app.history.calendar

import app.club.OperationHistory
import app.ui.utils.PagedState
import kotlinx.coroutines.flow.StateFlow

interface HistoryListener {
    val state: StateFlow<PagedState<OperationHistory>>

    fun onLoadNext()

    fun onRetry()
}
