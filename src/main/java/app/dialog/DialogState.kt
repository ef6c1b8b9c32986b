package app.dialog

import dialoghost.showDismissibleDialog
import m5.b_2
import app.ui.DialogComponent

/**
 * The lambda passes each StandardDialogData's dismissableByUser flag to showDismissibleDialog.
 */
fun b_2.selectDialogData(key: String): DialogComponent {
    return showDismissibleDialog(key) { data: StandardDialogData -> data.dismissableByUser }
}
