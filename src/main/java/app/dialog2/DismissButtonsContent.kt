/*
 * Builds the button slot for the account deletion dialog as a composable lambda, so
 * DeleteDialogContent can pass it to MessageDialog. The component is read only when the lambda
 * runs. One button dismisses deleteAccountDialog, and the other calls onDeleteAccountConfirmed.
 */
package app.dialog2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle

/** Button column for the delete dialog: the first button dismisses it, the second is the secondary action. */
fun DismissButtonsContent(component: ProfileComponent2): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AppButton(stringResource(2131951841), Modifier.fillMaxWidth(), component.deleteAccountDialog::dismiss)
        // Styled Secondary, so it stands apart from the default-styled dismiss button above it.
        AppButton(
            stringResource(2131952658),
            Modifier.fillMaxWidth(),
            { component.onDeleteAccountConfirmed() },
            style = ButtonStyle.Secondary,
        )
    }
}
