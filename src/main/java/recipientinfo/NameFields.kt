/*
 * Composable that lays out the first-name and then the last-name text field. Each field is bound
 * to the component's input control, fills the full width and takes its label from a string
 * resource. Field text and validation are held by the component, so this class only decides order
 * and appearance.
 */
package recipientinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.textfield.AppTextFieldWithState
import com.valnodor.mobileapp.R

class NameFields(private val component: RecipientInfoEntryComponent) {
    @Composable
    operator fun invoke() {
        AppTextFieldWithState(
            inputControl = component.firstNameField,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.view_receiver_info_name)
        )
        AppTextFieldWithState(
            inputControl = component.lastNameField,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.view_receiver_info_last_name)
        )
    }
}
