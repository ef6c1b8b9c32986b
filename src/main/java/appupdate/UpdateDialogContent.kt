/*
 * Draws the update dialog by passing the component's dialog control to StandardDialog.
 */
package appupdate

import androidx.compose.runtime.Composable
import app.dialog.StandardDialog

@Composable
fun UpdateDialogContent(
    component: UpdateComponent,
) {
    StandardDialog(
        dialogControl = component.updateDialogControl,
    )
}
