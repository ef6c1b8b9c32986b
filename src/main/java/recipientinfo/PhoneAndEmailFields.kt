/*
 * Composable that lays out the phone field and then the email field. Each field is bound to the
 * component's input control, fills the full width and is labelled from a string resource. Length
 * limits, display formatting and keyboard settings are configured on the controls themselves, so
 * this class only places them.
 */
package recipientinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.textfield.AppTextFieldWithState
import com.valnodor.mobileapp.R

class PhoneAndEmailFields(private val component: RecipientInfoEntryComponent) {
    @Composable
    operator fun invoke() {
        // The phone control already caps input at 10 characters and formats it for display.
        AppTextFieldWithState(
            inputControl = component.phoneField,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.view_receiver_info_phone_field)
        )
        AppTextFieldWithState(
            inputControl = component.emailField,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.view_receiver_info_email_field)
        )
    }
}
