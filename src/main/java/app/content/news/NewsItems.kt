package app.content.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.IconRow
import app.news.newsCard
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.WebNewsInfo
import app.ui.utils.PagedState
import me.brabebex.replica.paged.PagedLoadingStatus

/**
 * The feed's rows: the empty state when the selected tag has no items, else one card per item
 * (keyed by its id) and, while the next page loads, a progress row.
 */
fun LazyListScope.newsItems(
    newsPage: NewsInfo,
    filter: NewsFilter,
    newsState: PagedState<NewsInfo>,
    onNewsClick: (WebNewsInfo) -> Unit,
) {
    if (newsPage.news.isEmpty() && filter.tag != null) {
        item { EmptyState(Modifier.padding(horizontal = 16.dp)) }
    } else {
        items(newsPage.news, key = { it.id.value }) { news ->
            newsCard(news, Modifier.padding(horizontal = 8.dp, vertical = 12.dp).padding(bottom = 8.dp), onLinkClick = onNewsClick)
        }
        if (newsState.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
            item(key = "PagedLoadingProgress") { IconRow() }
        }
    }
}
