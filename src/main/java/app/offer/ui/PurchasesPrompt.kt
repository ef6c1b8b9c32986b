/*
 * Composable empty-state prompt that stacks, centred in a column using the caller's modifier, an
 * illustration, a 20dp gap, a centred description, a 40dp gap and a full-width primary button that
 * calls onGoToPurchasesClicked.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import images.DrawableImage
import app.theme.LocalTypography
import app.widgets.AppButton
import app.widgets.ButtonStyle

@Composable
internal fun PurchasesPrompt(
    onGoToPurchasesClicked: () -> Unit,
    modifier: Modifier
) {

    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        DrawableImage(R.drawable.no_data_sofa)

        Spacer(modifier = Modifier.height(20.dp))

        // The title style comes from LocalTypography; if no value is provided, composition fails
        // here with an exception, so this composable must sit under a theme that supplies it.
        Text(
            text = stringResource(R.string.purchases_tab_description),
            textAlign = TextAlign.Center,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).text.title
        )

        Spacer(modifier = Modifier.height(40.dp))

        AppButton(
            text = stringResource(R.string.goto_purchases),
            modifier = Modifier.fillMaxWidth(),
            onClick = onGoToPurchasesClicked,
            style = ButtonStyle.Primary
        )
    }
}
