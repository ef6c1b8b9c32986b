/*
 * Composable body that receives a NewsInfo, sets up paging and then draws the tag list. It
 * registers an end-of-list handler on listState that is given the presenter wrapped as the
 * load-more action. It then passes the current paging, tag and filter state, along with news-click
 * and tag handlers, to TagsContent. The state holders are read on each run, so new values reach
 * TagsContent whenever this body runs again.
 */
package app.content.news

import garmelix.ActionFunctionAdapter
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.k0_2
import androidx.compose.ui.Modifier
import app.functions.Function4
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import androidx.compose.foundation.lazy.LazyListState

internal class NewsContentScreen(
    private val listState: LazyListState,
    private val presenter: NewsActions,
    private val modifier: Modifier,
    private val pagingStateHolder: k0_2<PagedState<NewsInfo>>,
    private val newsListStateHolder: k0_2<List<NewsTag>>,
    private val categoryStateHolder: k0_2<NewsFilter>

): Function4<NewsInfo, Boolean, Composer, Int, Unit> {

    override fun invoke(
        newsInfo: NewsInfo,
        num: Boolean,
        composer: Composer,
        changedFlags: Int,
    ) {
        var changed = changedFlags
        // When the caller gave no newsInfo state in bits 0xe, composer.changed decides: 4 if
        // newsInfo changed, 2 if it is the same. The skip check below needs the value 130, which
        // holds only with 2 in those bits.
        if ((changed and 0xe) == 0) {
            changed = changed or (if (composer.changed(newsInfo)) 4 else 2)
        }
        // Skip when the news info is unchanged and the composer allows skipping
        if ((changed and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val pagingState = pagingStateHolder.value
        val hasNextPage = newsInfo.hasNextPage
        val e_ = presenter
        // Kind 1 and the presenter go into the adapter; onEndReached receives it together with
        // pagingState and hasNextPage.
        val loadNextCallback = ActionFunctionAdapter(1, e_)
        listState.onEndReached(
            pagingState,
            hasNextPage,
            loadNextCallback,
            composer,
            64
        )
        val e = modifier.fillMaxSize()
        val newsTags = newsListStateHolder.value
        // This holder holds a NewsFilter, despite the local name, and it is passed to TagsContent
        // as the filter.
        val scrollState = categoryStateHolder.value
        // The paging holder is read again here, separately from the pagingState read used for
        // onEndReached.
        val paging = pagingStateHolder.value
        val onNewsClick = NewsClickHandler(0, e_)
        val onTagSelected = TagSelectedHandler(e_)
        // The flags keep only the newsInfo bits (0xe) and OR in 0x8048; for example, changed 0x86
        // becomes 0x804e.
        TagsContent(
            newsInfo,
            newsTags,
            scrollState,
            listState,
            paging,
            onNewsClick,
            onTagSelected,
            e,
            composer,
            (changed and 0xe) or 0x8048
        )
    }
}
