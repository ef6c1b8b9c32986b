/*
 * Renders the catalog tab as a slot layout, with a category toolbar on top and a scrollable help
 * menu below. The toolbar reads the component's state flow. Every menu row calls straight back
 * into the component, either through its own callback or through onPageClick with a fixed PageKey.
 * Tinted spacers split the rows into three sections.
 */
package catalog.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pages.PageKey
import app.theme.CustomTheme
import app.theme.background
import app.toolbar.CategoryBar
import app.banner2.ClickableText as ClickableTextItem
import app.banner2.SlotLayout as SlotContainer

@Composable
fun CatalogScreen(component: CatalogComponent) {
    // collectAsState recomposes the screen each time the component emits a new loadable state.
    val state by component.state.collectAsState()

    SlotContainer(
        Modifier,
        {
            // While data is null the toolbar gets an empty list instead. Search and category taps
            // are passed on as method references.
            CategoryBar(state.data.orEmpty(), component::onCatalogSearchClick, component::onCategoryClick)
        },
    ) {
        CatalogMenu(component)
    }
}

@Composable
private fun CatalogMenu(component: CatalogComponent) {
    // The whole menu scrolls as one column, so adding rows needs no size changes.
    // rememberScrollState keeps the scroll position across recompositions.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // The heading and subtitle are centred across the full width. The subtitle also has side
        // padding, so wrapped lines stay clear of the edges.
        Text(
            text = stringResource(2131952094),
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.large,
        )
        Text(
            text = stringResource(2131952095),
            modifier = Modifier.padding(top = 4.dp).padding(horizontal = 16.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.body.medium,
        )

        // Top padding sets the first row apart from the header texts above it.
        ClickableTextItem(
            text = stringResource(2131952085),
            onClick = { component.onShopsClick() },
            modifier = Modifier.padding(top = 16.dp),
        )
        ClickableTextItem(
            text = stringResource(2131952082),
            onClick = { component.onContactsClick() },
        )
        ClickableTextItem(
            text = stringResource(2131952089),
            onClick = { component.onFeedbackClick() },
        )
        ClickableTextItem(
            text = stringResource(2131952083),
            onClick = { component.onAboutAppClick() },
        )
        // The last row of each section hides its divider, because the tinted spacer that follows
        // already marks the boundary.
        ClickableTextItem(
            text = stringResource(2131952084),
            onClick = { component.onPageClick(PageKey.Faq) },
            showDivider = false,
        )

        // Section separator
        Spacer(
            Modifier.height(24.dp).fillMaxWidth().background(CustomTheme.colors.background.secondary),
        )

        ClickableTextItem(
            text = stringResource(2131952081),
            onClick = { component.onDeliveryClick() },
        )
        ClickableTextItem(
            text = stringResource(2131952080),
            onClick = { component.onPageClick(PageKey.Payment) },
        )
        ClickableTextItem(
            text = stringResource(2131952086),
            onClick = { component.onPageClick(PageKey.Returns) },
        )
        ClickableTextItem(
            text = stringResource(2131952091),
            onClick = { component.onPageClick(PageKey.GiftCards) },
            showDivider = false,
        )

        // Section separator
        Spacer(
            Modifier.height(24.dp).fillMaxWidth().background(CustomTheme.colors.background.secondary),
        )

        ClickableTextItem(
            text = stringResource(2131952092),
            onClick = { component.onPageClick(PageKey.PrivacyPolicy) },
        )
        // Bottom padding leaves room below the final row when the menu is scrolled to the end.
        // Like the other section ends, this row drops its divider.
        ClickableTextItem(
            text = stringResource(2131952096),
            onClick = { component.onPageClick(PageKey.TermsOfUse) },
            modifier = Modifier.padding(bottom = 64.dp),
            showDivider = false,
        )
    }
}
