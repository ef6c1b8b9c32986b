/*
 * Wraps showDismissibleDialog for a key, passing each StandardDialogData's dismissableByUser flag
 * as the predicate.
 */
package app.dialog

import dialoghost.showDismissibleDialog
import com.arkivanov.decompose.ComponentContext
import app.ui.DialogComponent

fun ComponentContext.selectDialogData(key: String): DialogComponent {
    return showDismissibleDialog(key) { data: StandardDialogData -> data.dismissableByUser }
}
