/*
 * Shows two full-width text fields for a profile: one bound to the name control with a
 * NameTrailingIcon trailing icon, and one given the email state flow. Each receives a string
 * resource, looked up by numeric id, as its third argument.
 */
package app.dialog2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.AppTextField

@Composable
internal fun ProfileContent(component: ProfileComponent2) {
    AppTextField(
        component.nameField,
        Modifier.fillMaxWidth(),
        stringResource(2131952680),
        trailingIcon = { NameTrailingIcon(component) }
    )
    AppTextField(
        component.emailState,
        Modifier.fillMaxWidth(),
        stringResource(2131952675)
    )
}
