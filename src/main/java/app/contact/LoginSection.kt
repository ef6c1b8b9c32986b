package app.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.profile.ProfileInteractor
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.AppButtonSize

@Composable
fun LoginSection(
    component: ProfileInteractor,
    modifier: Modifier = Modifier
) {
    // The Column applies the modifier parameter and always fills the width with a card background.
    // The text ends up inset 16 + 4 = 20dp from each card edge.
    Column(
        modifier = modifier.fillMaxWidth()
            .background(color = CustomTheme.colors.common.backgroundCard)
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).padding(bottom = 8.dp),
            text = stringResource(id = R.string.legal_subtitle1),
            style = CustomTheme.typography.body.regular,
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center
        )
        // Spacing before the button is 16dp, double the 8dp gap between the two subtitles.
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp).padding(bottom = 16.dp),
            text = stringResource(id = R.string.legal_subtitle2),
            style = CustomTheme.typography.caption.regular,
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center
        )
        // Taps go straight to component.onLoyaltyClick, which asks for sign-in. This section does no checks of its own.
        AppButton(
            modifier = Modifier.fillMaxWidth().height(66.dp),
            text = stringResource(id = R.string.to_authorization),
            size = AppButtonSize.Small,
            onClick = component::onLoyaltyClick
        )
    }
}
