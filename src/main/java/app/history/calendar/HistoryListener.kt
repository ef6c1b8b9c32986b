package app.history.calendar

import flow.MutableState

/**
 * Receiver of the bound actions. RetryAction and RefreshAction both call onRetry.
 */
interface HistoryListener {
    val state: MutableState

    fun onLoadNext()

    fun onRetry()
}
