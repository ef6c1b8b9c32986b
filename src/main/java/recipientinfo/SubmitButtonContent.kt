/*
 * Full-width button with an uppercased label that calls the component's submit on click. submit
 * emits a recipient only when the form validates, so a click can produce no output.
 */
package recipientinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.message.ui.withMessageState
import app.widgets.AppButton
import com.valnodor.mobileapp.R

class SubmitButtonContent(private val component: RecipientInfoEntryComponent) {
    @Composable
    operator fun invoke() {
        AppButton(
            text = stringResource(R.string.submit).uppercase(),
            modifier = y.F0_2.a(Modifier.fillMaxWidth().withMessageState()),
            onClick = component::submit
        )
    }
}
