/*
 * A restart lambda that calls TagsContent again with exactly the arguments captured from an
 * earlier call, using the composer it is given. It ignores the second parameter and ORs bit 1 into
 * the saved flags before passing them through updateChangedFlags.
 */
package app.content.news

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import app.ui.utils.PagedState
import androidx.compose.foundation.lazy.LazyListState
import recompose.updateChangedFlags

internal class NewsListScreenContent(
    private val newsState: NewsInfo,
    private val newsItems: List<NewsTag?>?,
    private val category: NewsFilter,
    private val listState: LazyListState,
    private val pagingState: PagedState<NewsInfo>,
    private val onNewsClick: NewsClickHandler,
    private val onTagSelected: TagSelectedHandler,
    private val modifier: Modifier,
    private val changedFlags: Int): Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        num: Int,
    ) {
        TagsContent(
            newsState,
            newsItems,
            category,
            listState,
            pagingState,
            onNewsClick,
            onTagSelected,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
