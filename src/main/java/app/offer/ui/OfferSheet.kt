package app.offer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.CustomTheme
import app.ui.BottomSheet
import app.ui.DialogControl
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import com.valnodor.mobileapp.R
import offer.OfferRedirectType
import offer.PersonalOffer

/**
 * The offer's sheet while the control holds an offer: its header and text, the action button
 * (for an offer with a link, or a redirect) and, for other offers with a link, the details button.
 */
@Composable
fun OfferDialog(
    dialogController: DialogControl<PersonalOffer, PersonalOffer>,
    isAddable: Boolean,
    isPending: Boolean,
    onAddButtonClick: (PersonalOffer) -> Unit,
    openInBrowser: (PersonalOffer) -> Unit,
) {
    BottomSheet(dialogController) { offer ->
        Column(Modifier.padding(16.dp)) {
            Text(offer.header, Modifier.fillMaxWidth(), CustomTheme.colors.text.primary, textAlign = TextAlign.Center, style = CustomTheme.typography.title.medium)
            Text(offer.body, Modifier.padding(vertical = 16.dp), CustomTheme.colors.text.primary, style = CustomTheme.typography.body.regular)
            if (offer.path != null || offer.type == OfferRedirectType.Redirect) {
                // An offer already added gets the plain label; otherwise its own, or the fallback.
                val text = if (!isAddable) stringResource(R.string.offer_button_default)
                else offer.button ?: stringResource(R.string.offer_button_retry_fallback)
                AppButton(text, Modifier.fillMaxWidth(), { onAddButtonClick(offer) }, enabled = isAddable, loading = isPending)
            }
            if (offer.type != OfferRedirectType.Redirect && offer.path != null) {
                AppButton(stringResource(R.string.offer_details_button), Modifier.padding(top = 8.dp).fillMaxWidth(), { openInBrowser(offer) }, style = AppButtonStyle.Secondary)
            }
        }
    }
}
