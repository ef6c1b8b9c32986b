/*
 * Fills the news LazyColumn from the current NewsInfo, filter and paging state. If a tag is
 * selected and has no news, it adds a single spacer item holding the empty content. Otherwise it
 * adds one row per news entry, keyed by news id, and a final progress item while the next page
 * loads.
 */
package app.content.news

import app.news2.NewsFilter
import app.news2.NewsInfo
import app.ui.utils.PagedState
import app.catalog.IndexedItemCallback
import lambdas.ComposableLambda
import androidx.compose.foundation.lazy.LazyListScope
import app.error.retry.ListItemContent
import me.brabebex.replica.paged.PagedLoadingStatus
import app.categoryinfo.LazyRowContentLambda

internal class NewsListBuilder(
    private val newsState: NewsInfo,
    private val categorySelection: NewsFilter,
    private val pagingState: PagedState<NewsInfo>,
    private val onNewsClick: NewsClickHandler
): Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        with(newsState) {
            // No news for the selected tag
            if (news.isEmpty() && categorySelection.tag != null) {
                lazyColumn.item(content = NewsComposables.spacerContent)
            } else {
                // NullMapper makes every row report a null content type, and ListItemContent draws
                // each row with onNewsClick.
                lazyColumn.items(
                    count = news.size,
                    key = IndexedItemCallback(NewsItemMapper, news, 1),
                    contentType = LazyRowContentLambda(NullMapper, 2, news),
                    itemContent = ComposableLambda(-632812321, ListItemContent(news, onNewsClick, 1), true))

                // The progress item uses a fixed string key, so it stays a single stable item
                // while loading continues.
                if (pagingState.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
                    lazyColumn.item(
                        key = "PagedLoadingProgress",
                        content = NewsComposables.progressContent
                    )
                }
            }
        }
    }
}
