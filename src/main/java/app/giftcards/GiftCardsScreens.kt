/*
 * Renders the gift card page: a category top bar, a pull-to-refresh body driven by the navigator's
 * page state, and an application dialog composed after the scaffold. GiftCardsScreen collects
 * pageState and searchState as Compose state, so each new value recomposes the screen. The loaded
 * content is passed down to GiftCardsContent, which lays everything out in one vertically
 * scrolling column. Every user action, such as a retry, a category tap, a card tap or a link row,
 * is forwarded to a CatalogNavigator method. Apart from the remembered scroll position, the screen
 * keeps no state of its own.
 */
package app.giftcards

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.R
import app.toolbar.CategoryBar
import app.club.GiftCardsContent
import app.ui.image.AppImage
import app.contact.ShowApplicationDialog as ApplicationDialog
import app.contact.TitledActionRow as InfoLink
import app.contact.GiftCardItem
import app.theme.CustomTheme
import widgets.ScreenScaffold
import app.ui.grid.ItemGrid as ItemsGrid
import app.ui.utils.LoadableState
import catalog2.ToolbarCategory
import app.banner2.PullRefreshLceWidget
import app.widgets.AppButton

/**
 * Screen entry point. It hands the page state to PullRefreshLceWidget, which calls the content
 * lambda with the loaded GiftCardsContent as its first argument.
 */
@Composable
fun GiftCardsScreen(component: CatalogNavigator) {
    // Reading through the by delegate ties recomposition to each new pageState value, including
    // reads inside the lambdas below.
    val uiModel by component.pageState.collectAsState()
    // The top bar casts this to a LoadableState of categories. Null data becomes an empty list
    // through orEmpty, so the bar still renders, just with no categories.
    val uiCategories by component.searchState.collectAsState()
    // Retry after a failure and the pull-to-refresh gesture both call showCatalogSearch, so they
    // share one reload path. Changing reload behaviour means changing both callbacks.
    ScreenScaffold(
        topBar = {
            CategoryBar(
                categories = (uiCategories as LoadableState<List<ToolbarCategory>>).data.orEmpty(),
                onSearchClick = { component.onSearchRequested() },
                onCategoryClick = { component.onCategorySelected(it.value) },
            )
        },
        content = {
            PullRefreshLceWidget(
                state = uiModel as LoadableState<GiftCardsContent>,
                onRetryClick = { component.showCatalogSearch() },
                onRefresh = { component.showCatalogSearch() },
                content = { data, _ ->
                    GiftCardsContent(component = component, giftCardsContent = data)
                },
            )
        },
    )

    // The dialog is declared after ScreenScaffold rather than inside it. Whether it shows
    // depends only on component.showShopMap, not on the page's loading state.
    ApplicationDialog(
        applicationDialogContent = component.toolbarState,
        onEmailClicked = { component.openUrl("support@store.example") },
    )
}

/**
 * Builds the page from string and drawable resources plus two data-driven sections: giftCards in a
 * horizontal row and giftClubs in a grid. rememberScrollState keeps the column's scroll position
 * across recompositions.
 */
@Composable
fun GiftCardsContent(component: CatalogNavigator, giftCardsContent: GiftCardsContent) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.red_category1),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.heading,
        )

        // With no contentScale given, the picture scales to fit a full-width box inset 40dp on
        // every side.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .padding(40.dp),
            painter = painterResource(R.drawable.red_category1),
            contentDescription = null,
        )

        // The body texts are start-aligned and inset 16dp, unlike the centred title above them.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.gift_card_description),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = CustomTheme.typography.body.regular,
        )

        Spacer(modifier = Modifier.size(12.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.information_about_issuing_gift_cards),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = CustomTheme.typography.caption.regular,
        )

        Spacer(modifier = Modifier.size(40.dp))

        // A full-width panel on the card background colour. Its only action is the button below,
        // which calls showShopMap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CustomTheme.colors.common.backgroundCard)
                .padding(
                    horizontal = 16.dp,
                    vertical = 24.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.gift_card_balance),
                color = CustomTheme.colors.text.primary,
                textAlign = TextAlign.Start,
                style = CustomTheme.typography.title.subheading,
            )

            Spacer(modifier = Modifier.size(16.dp))

            // The button stretches to the panel width minus the panel's 16dp side padding.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.enter_number),
                onClick = { component.showShopMap() },
            )
        }

        Spacer(modifier = Modifier.size(40.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.information_about_gift_card_balance),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.title.subheading,
        )

        Spacer(modifier = Modifier.size(16.dp))

        // heightIn(min = 402.dp) keeps the row at least 402dp tall, so an empty giftCards list
        // still reserves that space. The row scrolls horizontally inside the vertically scrolling
        // column, which Compose allows because the two axes differ.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 402.dp),
        ) {
            // Each card's click passes that exact card object to handleEvent.
            items(giftCardsContent.giftCards) { giftCard ->
                GiftCardItem(
                    giftCard = giftCard,
                    modifier = Modifier,
                    onClick = { component.handleEvent(giftCard) },
                )
            }
        }

        Spacer(modifier = Modifier.size(40.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.information_about_gift_cards),
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = CustomTheme.typography.title.subheading,
        )

        Spacer(modifier = Modifier.size(16.dp))

        // Each cell is built from its index into giftClubs, so count must match the list size. For
        // example, index 2 gets 0dp start and 8dp end padding, and index 3 gets 8dp start and 0dp
        // end, leaving 16dp between the two. Padding comes before aspectRatio, so the 0.855
        // width-to-height ratio applies inside the padding: a 150dp-wide inner area gets a height
        // of about 175dp (150 / 0.855 ≈ 175.4). zIndex(1f) draws the cell above siblings that keep
        // the default z-index.
        ItemsGrid(
            count = giftCardsContent.giftClubs.size,
            modifier = Modifier.padding(horizontal = 16.dp),
        ) { index ->
            val rating = giftCardsContent.giftClubs[index]
            // Two columns: even items keep a gap on the right, odd ones on the left
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (index % 2 == 0) 0.dp else 8.dp,
                        end = if (index % 2 == 0) 8.dp else 0.dp,
                        bottom = 16.dp,
                    )
                    .zIndex(1.0f)
                    .aspectRatio(0.855f),
            ) {

                // Crop fills the whole cell and trims the overflow. The altBackground colour shows
                // wherever the image has not yet drawn.
                AppImage(
                    model = rating.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CustomTheme.colors.common.altBackground),
                    contentScale = ContentScale.Crop,
                )

                rating.description

                // Placed at the bottom centre of the cell, over the image, in the inverse text
                // colour, with 12dp horizontal and 18dp vertical inset.
                Text(
                    // Пока без добавления названий подарочных карт
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp,
                            vertical = 18.dp,
                        )
                        .align(Alignment.BottomCenter),
                    text = "",
                    color = CustomTheme.colors.text.inverse,
                    textAlign = TextAlign.Center,
                    style = CustomTheme.typography.body.regular,
                )
            }
        }

        Spacer(modifier = Modifier.size(24.dp))

        // This row calls onShopMapRequested, while the next row calls dismiss. Each tap goes
        // straight to the navigator.
        InfoLink(
            title = stringResource(R.string.gift_card_sent_to_the_recipient),
            description = stringResource(R.string.in_the_form_of_an_electronic_card),
            onClick = { component.onShopMapRequested() },
        )

        Spacer(modifier = Modifier.size(8.dp))

        InfoLink(
            title = stringResource(R.string.see_rules_options),
            description = stringResource(R.string.individual_gift_card_options_menu),
            onClick = { component.dismiss() },
        )

        Spacer(modifier = Modifier.size(8.dp))

        // As the column's last item, its 24dp bottom padding is added to the column's own 16dp
        // vertical padding. It fills the width but is inset only at the start.
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    bottom = 24.dp,
                )
                .fillMaxWidth(),
            text = stringResource(R.string.legal_entities_buy_with_invoice),
            color = CustomTheme.colors.text.secondary,
            style = CustomTheme.typography.caption.small,
        )
    }
}
