/*
 * Lays out the services screen as one top-aligned column with a centered title, an image from the
 * app's assets, a description, and two full-width buttons that call the given click callbacks.
 * Fixed spacers separate each part, and the strings come from resources, so the text follows the
 * device locale.
 */
package app.events.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.theme.CustomTheme
import app.widgets.AppButton
import app.widgets.AppButtonStyle
import coil.compose.AsyncImage

/**
 * The trailing .let {} makes the function's result Unit whatever Column returns.
 */
@Composable
fun ServicesContent(
    modifier: Modifier,
    onOnlineRegistrationClick: () -> Unit,
    onFindStoreClick: () -> Unit
) = Column(
    modifier = modifier,
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = CustomTheme.typography.title.large,
        color = CustomTheme.colors.text.primary,
        text = stringResource(R.string.beauty_hall_services_title)
    )
    Spacer(Modifier.height(24.dp))
    // The image fills the width and is width / 1.4916667 tall, so a 358 dp wide column gives a 240
    // dp high box; Fit keeps the whole picture inside it. With a null contentDescription,
    // accessibility services treat the image as decorative.
    AsyncImage(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.4916667F),
        model = "file:///android_asset/content/beauty_theater_services.webp",
        contentScale = ContentScale.Fit,
        contentDescription = null
    )
    Spacer(Modifier.height(24.dp))
    Text(
        modifier = Modifier.fillMaxWidth(),
        style = CustomTheme.typography.body.medium,
        color = CustomTheme.colors.text.primary,
        text = stringResource(R.string.beauty_hall_services_description)
    )
    Spacer(Modifier.height(16.dp))
    // This button keeps AppButton's default style and the next one sets Secondary, so the two
    // differ only in style, label and callback.
    AppButton(
        text = stringResource(R.string.beauty_hall_online_registration),
        modifier = Modifier.fillMaxWidth(),
        onClick = onOnlineRegistrationClick
    )
    Spacer(Modifier.height(16.dp))
    AppButton(
        text = stringResource(R.string.beauty_hall_find_store),
        modifier = Modifier.fillMaxWidth(),
        style = AppButtonStyle.Secondary,
        onClick = onFindStoreClick
    )
    // A taller 40 dp gap ends the column below the last button.
    Spacer(Modifier.height(40.dp))
}.let {  }
