/*
 * Contract between the update dialog UI and its component: the UI reads updateDialogControl, and
 * the owner receives one of two outputs.
 */
package appupdate

import app.dialog.StandardDialogData
import app.ui.DialogControl

interface UpdateComponent {

    val updateDialogControl: DialogControl<StandardDialogData, StandardDialogData>

    sealed interface UpdateDialogOutput {
        data object UpdateSkippedByUser : UpdateDialogOutput
        data object UpdateNotRequired : UpdateDialogOutput
    }
}
