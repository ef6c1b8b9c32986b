/*
 * Fills the lazy column: offer rows first, then, when offers are absent, a status row, the news
 * header, tag filter, news cards and a paging spinner.
 */
package news.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.ui.utils.PagedState
import me.brabebex.replica.paged.PagedLoadingStatus as LoadingStatus
import app.news2.News
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import offer.PersonalOffer

internal fun LazyListScope.OffersLazyColumnContent(
    offerList: List<PersonalOffer>?,
    offerInfos: List<News>,
    component: NewsViewModel,
    tagsState: State<List<NewsTag>>,
    filterState: State<NewsFilter>,
    offerInfoState: State<PagedState<NewsInfo>>,
) {
    if (offerList != null) {
        items(count = offerList.size) { index -> PersonalOfferItem(offerList[index], component) }
    }

    // The news section is only shown while there are no personal offers
    if (offerList.isNullOrEmpty()) {
        // Null means offers have not loaded yet; an empty list means they loaded with none.
        if (offerList == null) {
            item { LoadingOffers(component) }
        } else {
            item { EmptyOffers(component) }
        }
        item { NewsHeader() }

        item { OffersListItem(component, tagsState, filterState) }
        // The empty-tag message appears only under an active tag filter; unfiltered empty news
        // adds no rows.
        if (offerInfos.isEmpty() && filterState.value.tag != null) {
            item { EmptyTagNews() }
        } else {
            // Keys use news ids, which must be unique in the list.
            items(
                count = offerInfos.size,
                key = { index -> offerInfos[index].id },
            ) { index -> OfferCardItem(offerInfos, component, index) }
        }
        if (offerInfoState.value.loadingStatus == LoadingStatus.LoadingNextPage) {
            item(key = "PagedLoadingProgress") { PagedLoadingProgress() }
        }
    }
}
