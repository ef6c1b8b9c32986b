package app.ui.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog2.MessageDialog
import app.dialog2.R
import app.ui.DialogControl
import app.ui.DialogHost
import app.widgets.AppButton
import app.widgets.AppButtonStyle

/**
 * Shows the delete confirmation dialog. The confirm button calls only onDeleteConfirmClick, so
 * closing the dialog after confirming is left to the caller.
 */
@Composable
internal fun showDeleteAlertDialog(
    dialogControl: DialogControl<*, *>,
    deleteAlertDialogControl: () -> Unit,
    onDeleteConfirmClick: () -> Unit
) {
    // The dialog's content, shown by DialogHost while the control has a child.
    val content: @Composable (Any?) -> Unit = {
        MessageDialog(
            stringResource(R.string.delete_alert_dialog_title),
            DeleteDialogComposables.titleContent,
            {
                // The first action is the destructive confirm button. The second is cancel, and it
                // only invokes deleteAlertDialogControl.
                ButtonRow(
                    firstAction = onDeleteConfirmClick,
                    secondAction = deleteAlertDialogControl
                )
            },
            Modifier
        )
    }
    // content is already the compiler's composable lambda: wrapped once more, its invoke would cast
    // it to a three-argument function, which it is not.
    DialogHost.DialogContent(dialogControl, content as Z.b_2, currentComposer, 0)
}

// Confirm and cancel buttons, sharing the row width equally.
@Composable
private fun ButtonRow(
    firstAction: () -> Unit,
    secondAction: () -> Unit,
) {
    // The chained paddings add up, giving 16dp above the buttons and 24dp below.
    Row(
        modifier = Modifier.padding(vertical = 16.dp).padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        AppButton(
            stringResource(R.string.delete_alert_button_text),
            Modifier.weight(1f),
            firstAction
        )
        AppButton(
            text = stringResource(R.string.gdi_cancel),
            modifier = Modifier.weight(1f),
            onClick = secondAction,
            style = AppButtonStyle.Secondary
        )
    }
}
