package app.dialog

import Jh.ErrorText

/**
 * A label plus the action run when it is tapped.
 */
data class DialogButton(
    val text: ErrorText,
    val action: () -> Unit
)
