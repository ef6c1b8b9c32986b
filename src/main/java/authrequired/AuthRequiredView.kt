/*
 * Renders the sign-in prompt as a bottom sheet driven by the component's dialog control. Inside, a
 * centered title sits above two full-width buttons: the primary one calls onAuthorizeClick and the
 * secondary one calls dismiss. Colors and typography come from composition locals that an
 * enclosing custom theme must supply.
 */
package authrequired

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.BottomSheet
import app.widgets.AppButton
import app.widgets.ButtonStyle

@Composable
fun Content(component: AuthRequiredComponent) {
    BottomSheet(
        dialogControl = component.dialogControl,
        modifier = Modifier,
    ) {
        // The padding arguments run start, top, end, bottom, giving 16, 24, 16 and 16 dp, so the
        // top edge gets more room than the sides.
        Column(
            modifier = Modifier.padding(16.dp, 24.dp, 16.dp, 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val title = stringResource(R.string.authorize_modal_title)
            // A missing theme local throws during composition instead of falling back to default
            // colors or text styles, so this sheet must sit under the custom theme.
            val colors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val typography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = colors.text.primary,
                textAlign = TextAlign.Center,
                style = typography.title.medium
            )
            // The 32 dp top padding separates the primary button from the title, while the
            // secondary button below gets only 10 dp.
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                text = stringResource(R.string.authorize_modal_primary_btn),
                style = ButtonStyle.Primary,
                onClick = component::onAuthorizeClick
            )
            AppButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                text = stringResource(R.string.authorize_modal_secondary_btn),
                style = ButtonStyle.Secondary,
                onClick = component::dismiss
            )
        }
    }
}
