/*
 * Draws a bottom sheet body: a centred title, a start-aligned description and a full-width button,
 * stacked in a padded column with fixed spacers between them. Its only output is the button tap,
 * which completes the DialogControl given to the constructor with Unit; the sheet itself holds no
 * state. Text colour and both text styles come from composition locals, so renderContent must run
 * inside the app's custom theme.
 */
package app.root

import androidx.compose.runtime.Composable
import app.widgets.AppButton
import app.theme.LocalTypography
import app.theme.LocalCustomColors
import app.ui.DialogControl
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.valnodor.mobileapp.R

class BottomSheetContent(private val onDismiss: DialogControl<Unit, Unit>) {
    @Composable
    fun renderContent(
        scope: ColumnScope,
        it: Unit) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 40.dp)
        ) {
            // Each of the four theme lookups throws during composition when its local is null,
            // rather than falling back to a default colour or style.
            Text(
                text = stringResource(R.string.vpnWarningTitle),
                modifier = Modifier.fillMaxWidth(),
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
                textAlign = TextAlign.Center,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.large
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.vpnWarningDescription),
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
                textAlign = TextAlign.Start,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.medium
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The tap only reports a result through the dialog control; closing the sheet is left
            // to whoever observes that control.
            AppButton(
                text = stringResource(R.string.doneButton),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onDismiss.setResult(Unit) },
            )
        }
    }
}
