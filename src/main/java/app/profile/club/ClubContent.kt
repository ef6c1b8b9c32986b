/*
 * Renders the club page: a web view loading the link from string resources, padded for navigation,
 * with a share button over its top-end corner. Link clicks and sharing go to LinkActions, so the
 * caller decides which URLs leave the web view.
 */
package app.profile.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.AppWebView
import app.banner2.AppWebViewSettings
import app.banner2.ClickableIconButton
import app.theme.LocalCustomColors
import app.ui.utils.withNavigationPadding

@Composable
fun ClubContent(component: LinkActions) {
    val link = stringResource(R.string.brand_club_link)

    Box(
        Modifier
            .withNavigationPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        AppWebView(
            url = link,
            shouldOverrideUrl = { component.handleLink(it) },
            settings = AppWebViewSettings(),
        )
        val padding = PaddingValues(
            horizontal = 16.dp,
            vertical = 12.dp,
        )
        // Fails at composition if no enclosing theme provides LocalCustomColors.
        val customColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // Declared after the web view so the Box draws the button above it; the link the web view
        // loads is the one that gets shared.
        ClickableIconButton(
            iconResId = R.drawable.ph_share,
            modifier = Modifier.align(Alignment.TopEnd).background(customColors.button.primary),
            padding = padding,
        ) {
            component.shareLink(link)
        }
    }
}
