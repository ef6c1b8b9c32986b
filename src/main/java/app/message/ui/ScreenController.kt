package app.message.ui

import app.message.domain.SnackbarMessage
import kotlinx.coroutines.flow.StateFlow

/**
 * The snackbar bar's state: the message shown now, if any, and what the user did with it.
 */
interface ScreenController {
    val events: StateFlow<SnackbarMessage?>
    fun onSwipeAction()
    fun onActionClick()
}
