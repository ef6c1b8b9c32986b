package news.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import app.ui.utils.orFalse
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import offer.OffersAndNews

@Composable
internal fun OffersAndNewsContent(
    offersAndNews: OffersAndNews,
    lazyListState: LazyListState,
    component: NewsViewModel,
    modifier: Modifier,
    offerInfoState: State<PagedState<NewsInfo>>,
    tagsState: State<List<NewsTag>>,
    filterState: State<NewsFilter>,
) {
    val offers = offersAndNews.offers
    val news = offersAndNews.news
    // News that has not arrived is treated as an empty list.
    val offerInfos = news?.news ?: emptyList()

    // Calls onScrolledToEnd to fetch more news only while news reports a next page; missing news
    // counts as no next page.
    lazyListState.onEndReached(offerInfoState.value, news?.hasNextPage.orFalse(), { component.onScrolledToEnd() }, currentComposer, 0)

    LazyColumn(
        modifier = modifier,
    ) {
        OffersLazyColumnContent(offers, offerInfos, component, tagsState, filterState, offerInfoState)
    }
}
