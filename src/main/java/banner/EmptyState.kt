/*
 * Lays out a centred column with a title and a full-width secondary button below it. Both texts
 * come from string resources. The button's onClick is the block's only action.
 */
package banner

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
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.ButtonStyle

/**
 * The home feed's personal offers block: its title and a button that opens the offers.
 */
@Composable
fun EmptyState(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The 32dp vertical padding is added after the caller's modifier, so it sits inside whatever
    // size the caller gives.
    Column(modifier.padding(vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.profile_personal_offers),
            style = CustomTheme.typography.title.small,
            color = CustomTheme.colors.text.primary,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
        // fillMaxWidth comes before padding, so the button is inset 16dp from each edge of the
        // full width.
        AppButton(
            text = stringResource(R.string.action_see_all),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = onClick,
            style = ButtonStyle.Secondary,
        )
    }
}
