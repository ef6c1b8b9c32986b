/*
 * Compose UI for entering a courier delivery address. Screen wraps Details in a scaffold with a
 * titled toolbar. Details shows a prompt and the address text field bound to component.form, then
 * one of two lists chosen by component.submitEnabled. While that flag is true, ErrorContent lists
 * suggestions with the typed text in bold; otherwise AddressesContent lists saved addresses under
 * a header. Both lists go through LceWidget with onRetryClick, and tapping a row calls
 * onAddressSelected or onRecentAddressClick on the component.
 */
package app.courier.address

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import androidx.compose.foundation.clickable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import order_placement.DeliveryAddress
import order_placement.UserDeliveryAddress
import androidx.compose.foundation.layout.safeContentPadding
import app.theme.CustomTheme
import app.toolbar.TitledToolbar as TitleToolbar
import app.ui.textfield.AppTextFieldWithState as TextField
import app.ui.utils.ClearFocusOnKeyboardHidden
import app.banner2.LceWidget
import app.banner2.IconButton
import widgets.ScreenScaffold

@Composable
@Suppress("LongMethod")
fun Screen(component: CourierDeliveryAddressComponent) {
    ClearFocusOnKeyboardHidden()
    ScreenScaffold(
        modifier = Modifier.safeContentPadding(),
        topBar = {
            TitleToolbar(
                title = stringResource(R.string.string18),
                actions = {
                    IconButton(
                        iconResId = R.drawable.icons12,
                    )
                },
            )
        },
    ) {
        Details(
            component = component,
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun Details(
    component: CourierDeliveryAddressComponent,
) {
    // Bare Modifier is the start of each chain below, and every use builds its own chain.
    val modifier = Modifier
    // Collected as state so the leading icon below is added or removed each time focus changes.
    val hasFocus = component.form.hasFocus.collectAsState()
    val submitEnabled = component.submitEnabled.collectAsState()
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.string21),
            modifier = modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.body.regular,
        )
        TextField(
            modifier = modifier.padding(horizontal = 16.dp),
            inputControl = component.form,
            label = stringResource(R.string.string19),
            // The icon is shown only while the field has no focus
            leadingIcon = if (!hasFocus.value) {
                {
                    Icon(
                        painter = painterResource(R.drawable.icons3),
                        contentDescription = null,
                    )
                }
            } else {
                null
            },
        )
        // Swaps the two lists with an animation each time submitEnabled flips; isEnabled is the
        // target value for the content being drawn.
        AnimatedContent(
            targetState = submitEnabled.value,
            label = "",
        ) { isEnabled ->
            if (isEnabled) {
                ErrorContent(component = component)
            } else {
                AddressesContent(component = component)
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ErrorContent(
    component: CourierDeliveryAddressComponent,
) {
    val modifier = Modifier
    val suggestions = component.suggestions.collectAsState()
    // Read here so each recomposition highlights rows against the current field text.
    val searchText = component.form.text.collectAsState()
    // Retry is forwarded to the component, and the content lambda takes the loaded suggestion list
    // and ignores its second argument.
    LceWidget(
        state = suggestions.value,
        onRetryClick = component::onRetryClick,
    ) { addresses, _ ->
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                bottom = 16.dp
            ),
        ) {
            // A DeliveryAddress row resolves to the overload that takes the query, so suggestions
            // get bold matching.
            items(addresses) { address ->
                AddressItem(
                    address = address,
                    query = searchText.value,
                    onClick = { component.onAddressSelected(address) },
                )
            }
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun AddressesContent(
    component: CourierDeliveryAddressComponent,
) {
    val modifier = Modifier
    val addressesState = component.addressesState.collectAsState()
    // An empty saved list draws nothing, header included, because the LazyColumn sits behind
    // isNotEmpty.
    LceWidget(
        state = addressesState.value,
        onRetryClick = component::onRetryClick,
    ) { addresses, _ ->
        if (addresses.isNotEmpty()) {
            LazyColumn(
                modifier = modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    bottom = 16.dp
                ),
            ) {
                // The header is the first lazy item, so it scrolls away with the list.
                item {
                    Text(
                        text = stringResource(R.string.string22),
                        modifier = Modifier.padding(16.dp),
                        color = CustomTheme.colors.text.primary,
                        style = CustomTheme.typography.body.regular,
                    )
                }
                // A UserDeliveryAddress row resolves to the overload without a query, so saved
                // rows are never highlighted.
                items(addresses) { address ->
                    AddressItem(
                        address = address,
                        onClick = { component.onRecentAddressClick(address.address) }, // GUESS: a saved address goes through its text
                    )
                }
            }
        }
    }
}

/** A suggested address: its line, with the typed [query] in bold where the line holds it. */
@Composable
private fun AddressItem(address: DeliveryAddress, query: String, onClick: () -> Unit) {
    // Matching runs on the toString output, so the highlight depends on how DeliveryAddress
    // renders itself.
    val line = address.toString()
    // A blank query gives -1, so no span is added. Otherwise this finds the first case-insensitive
    // match of the trimmed query: line "12 Main St" with query " main " gives start 3.
    val start = if (query.isBlank()) -1 else line.indexOf(query.trim(), ignoreCase = true)
    AddressRow(
        text = buildAnnotatedString {
            append(line)
            // The end uses the same trimmed length as the search, so the example bolds indexes 3
            // to 7, the word Main; later matches stay plain.
            if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + query.trim().length)
        },
        onClick = onClick,
    )
}

/** A saved address: its text. */
@Composable
private fun AddressItem(address: UserDeliveryAddress, onClick: () -> Unit) {
    // A plain AnnotatedString with no spans, so the shared row renders the text unstyled.
    AddressRow(text = AnnotatedString(address.address), onClick = onClick)
}

@Composable
private fun AddressRow(text: AnnotatedString, onClick: () -> Unit) {
    // Clickable comes before padding, so the padded area is part of the tap target and the row
    // spans the full width.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        color = CustomTheme.colors.text.primary,
        style = CustomTheme.typography.body.regular,
    )
}
