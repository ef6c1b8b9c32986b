/*
 * Builds a Compose screen that either shows a web page or lets the user pick a bank from a list of
 * SbpBank entries. ErrorScreen collects the component's flows and chooses between AppWebView and a
 * slot layout. The slot's content goes through ErrorListContent. There, StateContainer handles the
 * loading state of component.banks, and the content shows either the filtered or all loaded banks
 * through ItemContent, or EmptyStateContent when the list is empty. DialogContent draws a header
 * with a close icon and a search field bound to component.taskQueue, whose focus flow decides
 * whether the search icon shows. Picking a bank, closing and pressing back all call back into the
 * component.
 */
package app.orders.sbp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.banner2.AppWebView
import app.banner2.SlotLayout as SlotContainer
import app.banner2.LceWidget as StateContainer
import sbp.SbpBank
import app.ui.image.AppImage
import app.ui.textfield.AppTextFieldWithState as SearchTextField
import app.theme.LocalCustomColors
import app.theme.LocalTypography

// Shows the web page while a url is set, otherwise the bank selection with its header
@Composable
fun ErrorScreen(component: VelriZaComponent) {
    // The flow named searchQuery supplies the url here, and any non-null value switches the whole
    // screen to the web view.
    val webUrl by component.searchQuery.collectAsState()
    // This is kept as a State and read through .value inside the content lambda, not read through
    // a delegate here. Null until the search first filters the loaded banks.
    val banks = component.filteredBanks.collectAsState()
    // The branch is chosen again on each change of the collected value, so a return to null brings
    // the bank list back.
    if (webUrl != null) {
        // The value is read through a delegate, so it cannot be smart-cast after the null check,
        // and the elvis fallback only satisfies the non-null parameter.
        AppWebView(
            Modifier.systemBarsPadding(),
            webUrl ?: "",
            showProgress = true,
        )
    } else {
        SlotContainer(
            Modifier.navigationBarsPadding(),
            leadingSlot = { PayButtonContent(component)(currentComposer, 0) },
            content = { ErrorListContent(Modifier, banks.value, component) },
        )
    }
    // Registered whichever branch is shown, so a back press from either the web view or the list
    // calls onPaymentCompleted.
    BackHandler { component.onPaymentCompleted() }
}

@Composable
fun ItemContent(bank: SbpBank, onClick: () -> Unit) {
    // Each theme lookup in this file throws when the custom theme's composition locals are absent,
    // so these composables must be composed inside that theme.
    val borderColors = LocalCustomColors.current
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    // The whole row is the click target, and each row draws its own 1 dp rectangular border around
    // its padded content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .border(1.dp, borderColors.stroke.defaultStroke, RectangleShape)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo has a fixed 40 dp size and no content description, leaving the bank name beside
        // it as the readable label.
        AppImage(bank.logo, null, Modifier.size(40.dp))
        Spacer(Modifier.width(16.dp))
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(bank.name, color = textColors.text.primary, style = typography.body.medium)
    }
}

@Composable
fun EmptyStateContent(modifier: Modifier) {
    Column(modifier = modifier) {
        // Title and subtitle come from string resources and are centred across the full width,
        // sharing the primary text colour and differing only in style.
        val title = stringResource(2131952728)
        val titleTypography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val titleColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            title,
            Modifier.fillMaxWidth(),
            color = titleColors.text.primary,
            textAlign = TextAlign.Center,
            style = titleTypography.title.medium,
        )
        Spacer(Modifier.height(16.dp))
        val subtitle = stringResource(2131952727)
        val subtitleTypography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val subtitleColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            subtitle,
            Modifier.fillMaxWidth(),
            color = subtitleColors.text.primary,
            textAlign = TextAlign.Center,
            style = subtitleTypography.body.small,
        )
    }
}

@Composable
fun ErrorListContent(modifier: Modifier, banks: List<SbpBank>?, component: VelriZaComponent) {
    // The bank loading state drives StateContainer, which gets component::refresh as its retry
    // action and passes the loaded list into the content lambda.
    val loadingState by component.banks.collectAsState()
    StateContainer(loadingState, modifier, component::refresh) { loaded, _ ->
        // Until the search filters them, all loaded banks are shown.
        val shown = banks ?: loaded
        // For example, a search that matches nothing gives an empty but non-null list, so the
        // empty state shows instead of all banks, whereas a null filter falls back to the loaded
        // list.
        if (shown.isEmpty()) {
            EmptyStateContent(Modifier.fillMaxWidth())
        } else {
            LazyColumn {
                // Each row hands its own bank to onBankSelected, and with no key given the items
                // are keyed by position.
                items(shown) { bank ->
                    ItemContent(bank, onClick = { component.onBankSelected(bank) })
                }
            }
        }
    }
}

@Composable
fun DialogContent(modifier: Modifier, component: VelriZaComponent) {
    // Focus is collected here so that the trailing icon of the search field recomposes whenever
    // focus changes.
    val isFocused by component.taskQueue.hasFocus.collectAsState()
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        // The Box keeps the illustration centred while the close icon is pinned to the top end
        // corner over it.
        Box(Modifier.fillMaxWidth()) {
            Image(painterResource(2131231367), contentDescription = null, modifier = Modifier.align(Alignment.Center))
            // The interaction source is remembered so it persists across recompositions, and a
            // click closes through the same onPaymentCompleted path as back.
            val closeModifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = component::onPaymentCompleted,
                )
            val closePainter = painterResource(2131231291)
            val iconColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            Icon(closePainter, null, closeModifier, iconColors.icon.primary)
        }
        Spacer(Modifier.height(16.dp))
        // Like the rest of this file, the header text reads the theme locals again and throws if
        // they are missing.
        val title = stringResource(2131952731)
        val typography = LocalTypography.current
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val textColors = LocalCustomColors.current
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        Text(
            title,
            Modifier.fillMaxWidth(),
            color = textColors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.body.medium,
        )
        Spacer(Modifier.height(16.dp))
        // The field's state holder is component.taskQueue, the same object whose hasFocus flow
        // feeds isFocused above.
        SearchTextField(
            component.taskQueue,
            Modifier.fillMaxWidth(),
            hint = stringResource(2131952730),
            // The icon is only shown while the field is not focused
            trailingIcon = if (!isFocused) {
                { Icon(Icons.Default.Search, contentDescription = null) }
            } else {
                null
            },
        )
    }
}
