/*
 * Draws the hotline screen. ContactContent collects the component's category state for the top bar
 * and binds each contact button to a CatalogActions handler: call to onSortClick, WhatsApp to
 * onClearClick, Telegram to onCloseClick, VK to onBackClick. ContactButtons holds no state of its
 * own. It gets the phone string and four callbacks, formats the phone when it has exactly 11
 * characters, and lays out a title, the number and two rows of two equal-width buttons.
 */
package catalog.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import widgets.ScreenScaffold as AppScaffold
import app.toolbar.CategoryBar as CategoriesToolbar
import app.widgets.ButtonStyle
import app.widgets.AppButton
import app.theme.LocalTypography

@Composable
fun ContactContent(
    component: CatalogActions,
    modifier: Modifier = Modifier
) {
    // Recomposes whenever the category state emits; while its data is null, the toolbar gets an
    // empty list.
    val categoriesState by component.searchResults.collectAsState()

    // Only the top bar reads categoriesState; the body receives just the phone string and the
    // click handlers.
    AppScaffold(
        modifier = modifier,
        topBar = {
            CategoriesToolbar(
                categories = categoriesState.data.orEmpty(),
                onCategoryClick = { component.onCategoryClick(it.value) },
                onSearchClick = component::onSearchClick
            )
        },
        content = {
            ContactButtons(
                modifier = Modifier,
                hotlinePhone = component.searchQuery,
                onCallByPhoneClick = component::onSortClick,
                onOpenWhatsappClick = component::onClearClick,
                onOpenTelegramClick = component::onCloseClick,
                onOpenVKClick = component::onBackClick
            )
        }
    )
}

@Composable
fun ContactButtons(
    modifier: Modifier,
    hotlinePhone: String,
    onCallByPhoneClick: () -> Unit,
    onOpenWhatsappClick: () -> Unit,
    onOpenTelegramClick: () -> Unit,
    onOpenVKClick: () -> Unit,
) {
    // A theme must provide LocalTypography; if the local is null, this composable throws instead
    // of falling back to default styles.
    val typography = LocalTypography.current
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")

    // Padding is chained onto the caller's modifier, so the 16 dp side inset is kept whatever
    // modifier is passed in.
    Column(
        modifier = modifier.padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(Core.strings.hotline_title),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = typography.title.heading
        )

        Text(
            text = stringResource(Core.strings.hotline_phone_label),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            style = typography.title.body
        )

        // An 11-digit number is shown as X-XXX-XXX-XX-XX
        val formattedHotlinePhone = if (hotlinePhone.length == 11) {
            // Only the length decides, and the characters are not checked to be digits; for
            // example "12345678901" gives "1", "234", tail "5678901", then "567", "89", "01",
            // which is shown as "1-234-567-89-01".
            val countryCode = hotlinePhone.substring(0, 1)
            val areaCode = hotlinePhone.substring(1, 4)
            // The last three slices all come from the seven-character tail after index 4, split at
            // offsets 0–3, 3–5 and 5 to the end.
            val subAreaCode = hotlinePhone.substring(4).substring(0, 3)
            val firstPart = hotlinePhone.substring(4).substring(3, 5)
            val lastPart = hotlinePhone.substring(4).substring(5)
            "$countryCode-$areaCode-$subAreaCode-$firstPart-$lastPart"
        } else {
            // Any length other than 11, including an empty string, is shown as given.
            hotlinePhone
        }

        Text(
            text = formattedHotlinePhone,
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth(),
            style = typography.title.emphasis
        )

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
        ) {
            // Both buttons use weight(1f), so they share the row width equally after the fixed 16
            // dp spacer.
            AppButton(
                text = stringResource(Core.strings.hotline_call_response),
                modifier = Modifier.weight(1f),
                onClick = { onCallByPhoneClick() },
                style = ButtonStyle.Secondary,
                leadingIcon = Core.drawables.ic_call
            )

            Spacer(modifier = Modifier.width(16.dp))

            AppButton(
                text = stringResource(Core.strings.hotline_whatsapp_response),
                modifier = Modifier.weight(1f),
                onClick = { onOpenWhatsappClick() },
                style = ButtonStyle.Secondary,
                leadingIcon = Core.drawables.ic_whatsapp
            )
        }

        Text(
            text = stringResource(Core.strings.hotline_subtitle),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            style = typography.title.body
        )

        // This second row repeats the first row's layout for the Telegram and VK buttons.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
        ) {
            AppButton(
                text = stringResource(Core.strings.hotline_telegram_response),
                modifier = Modifier.weight(1f),
                onClick = { onOpenTelegramClick() },
                style = ButtonStyle.Secondary,
                leadingIcon = Core.drawables.ic_telegram
            )

            Spacer(modifier = Modifier.width(16.dp))

            AppButton(
                text = stringResource(Core.strings.hotline_vkontakte_response),
                modifier = Modifier.weight(1f),
                onClick = { onOpenVKClick() },
                style = ButtonStyle.Secondary,
                leadingIcon = Core.drawables.ic_vk
            )
        }
    }
}
