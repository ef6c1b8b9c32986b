package news.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.banner2.IconRow
import app.format.formatDotDate
import app.productsearch.EmptyState
import app.theme.CustomTheme
import app.toolbar.TitledToolbar
import app.ui.image.AppImage
import app.widgets.AppButton
import com.valnodor.mobileapp.R
import offer.PersonalOffer

/** The list's toolbar, titled as the profile's entry to it. */
@Composable
internal fun MainTopBar() {
    TitledToolbar(title = stringResource(R.string.profile_personal_offers))
}

/** One offer's card: its image, its end date and its header; a tap opens the offer's sheet. */
@Composable
internal fun PersonalOfferItem(offer: PersonalOffer, component: NewsViewModel) {
    Column(Modifier.fillMaxWidth().clickable { component.onItemViewed(offer) }.padding(horizontal = 8.dp, vertical = 12.dp)) {
        AppImage(offer.image, null, Modifier.fillMaxWidth().height(358.dp), ContentScale.Crop)
        Spacer(Modifier.height(16.dp))
        offer.dateTo?.let { Text(formatDotDate(it), color = CustomTheme.colors.text.secondary, style = CustomTheme.typography.caption.regular) }
        Spacer(Modifier.height(8.dp))
        Text(offer.header, Modifier.fillMaxWidth(), CustomTheme.colors.text.primary, style = CustomTheme.typography.title.medium)
    }
}

/** The offers could not be loaded: a pull or the button loads them again. */
@Composable
internal fun LoadingOffers(component: NewsViewModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.offer_refresh_title), style = CustomTheme.typography.title.medium, color = CustomTheme.colors.text.primary)
        Text(stringResource(R.string.offer_refresh_description), Modifier.padding(top = 8.dp), CustomTheme.colors.text.secondary, textAlign = TextAlign.Center)
        AppButton(stringResource(R.string.action_refresh), Modifier.padding(top = 40.dp).fillMaxWidth(), component::onRefresh)
    }
}

/** No personal offers yet: the catalog is offered instead. */
@Composable
internal fun EmptyOffers(component: NewsViewModel) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.offers_empty_text), textAlign = TextAlign.Center, style = CustomTheme.typography.title.medium, color = CustomTheme.colors.text.primary)
        AppButton(stringResource(R.string.offers_to_catalog), Modifier.padding(top = 24.dp).fillMaxWidth(), component::onBackClick)
    }
}

/** The news section's title under the offers. */
@Composable
internal fun NewsHeader() {
    Text(
        stringResource(R.string.news_empty_text), Modifier.padding(top = 48.dp).fillMaxWidth(), CustomTheme.colors.text.primary,
        textAlign = TextAlign.Center, style = CustomTheme.typography.title.medium,
    )
}

/** No news under the chosen tag. */
@Composable
internal fun EmptyTagNews() {
    EmptyState(Modifier.padding(horizontal = 16.dp))
}

/** The next page of news is loading. */
@Composable
internal fun PagedLoadingProgress() {
    IconRow(null)
}
