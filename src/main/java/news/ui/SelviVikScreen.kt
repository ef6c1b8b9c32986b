/*
 * Builds the offers screen: a top bar slot above content that collects the view model's flows,
 * shows the list through a pull-to-refresh load/content/error widget, and draws the offer dialog
 * on top.
 */
package news.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.offer.ui.OfferDialog
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout as SlotContainer

@Composable
internal fun SelviVikScreen(component: NewsViewModel, modifier: Modifier = Modifier) {
    SlotContainer(
        modifier = modifier,
        leadingSlot = { MainTopBar() },
        content = { SelviVikScreenWithModifier(component) }
    )
}

/**
 * The list gets the default modifier here; the caller's modifier applies to the slot container.
 */
@Composable
private fun SelviVikScreenWithModifier(component: NewsViewModel, modifier: Modifier = Modifier) {
    val offersState by component.offersFlow.collectAsState()
    // These stay as State objects so child composables read the values themselves.
    val offerTags = component.offerTags.collectAsState()
    val newsFilter = component.newsFilter.collectAsState()
    val offerInfoState = component.offerInfoState.collectAsState()
    val lazyListState = rememberLazyListState()
    val isActionPending by component.isActionPending.collectAsState()
    val isOfferAddable by component.isOfferAddable.collectAsState()

    // Retry after an error and pull-to-refresh both call onRefresh.
    PullRefreshLceWidget(
        state = offersState,
        onRetryClick = component::onRefresh,
        onRefresh = component::onRefresh,
    ) { offersAndNews, _ ->
        OffersAndNewsContent(
            offersAndNews = offersAndNews,
            lazyListState = lazyListState,
            component = component,
            modifier = modifier,
            offerInfoState = offerInfoState,
            tagsState = offerTags,
            filterState = newsFilter,
        )
    }

    // Drawn outside the widget, so the dialog can show whichever list state is displayed.
    OfferDialog(
        dialogController = component.offerDialog,
        isAddable = isOfferAddable,
        isPending = isActionPending,
        onAddButtonClick = component::onOfferButtonClicked,
        openInBrowser = component::onOfferDetailsClicked
    )
}
