package app.content.news

import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsInfo
import app.news2.NewsTag
import app.news2.WebNewsInfo
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import catalog2.ToolbarCategoryCode
import state.ChildStackValue
import flow.EventFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The contract between the news screen and its presenter: flows the screen observes and user
 * actions it forwards.
 */
interface NewsActions {

    /**
     * Events the screen emits; the data objects carry no payload, and the data classes carry the
     * id, info or category to open.
     */
    sealed interface NewsEvent {
        data object SearchRequested : NewsEvent
        data class NewsDetailsRequested(val newsId: NewsId) : NewsEvent
        data class NewsDetailsWebRequested(val newsInfo: WebNewsInfo) : NewsEvent
        data class CategoryRequested(val categoryCode: ToolbarCategoryCode) : NewsEvent
        data object GarmeLixRequested : NewsEvent
    }

    fun tagsFlow(): ChildStackValue<PagedState<NewsInfo>>
    fun newsItemsFlow(): ChildStackValue<List<NewsTag>?>
    fun eventsFlow(): EventFlow<NewsEvent?>
    fun pagingEventsFlow(): FlowCollector<ScrollCommand?>
    fun categoryFlow(): ChildStackValue<NewsFilter>
    fun onLoadNext()
    fun onTagSelected(newsTag: NewsTag)
    fun onNewsClick(webNewsInfo: WebNewsInfo)
    fun onRefresh()
    fun onBackClick()
    fun onSearchQueryChanged(query: String)
}
