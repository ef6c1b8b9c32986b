/*
 * The contract between the news screen and its presenter. State flows supply the paged news, tags,
 * current filter and categories, and listEvents sends one-off scroll commands. The on-methods
 * carry user actions back to the presenter.
 */
package app.content.news

import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsInfo
import app.news2.NewsTag
import app.news2.WebNewsInfo
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import catalog2.ToolbarCategoryCode
import app.ui.utils.LoadableState
import catalog2.ToolbarCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface NewsActions {

    /**
     * These are navigation events; SearchRequested and GarmeLixRequested carry no data, and the
     * others carry the id, web info or category code that the target screen needs.
     */
    sealed interface NewsEvent {
        data object SearchRequested : NewsEvent
        data class NewsDetailsRequested(val newsId: NewsId) : NewsEvent
        data class NewsDetailsWebRequested(val newsInfo: WebNewsInfo) : NewsEvent
        data class CategoryRequested(val categoryCode: ToolbarCategoryCode) : NewsEvent
        data object GarmeLixRequested : NewsEvent
    }

    fun news(): StateFlow<PagedState<NewsInfo>>
    fun tags(): StateFlow<List<NewsTag>>
    fun filter(): StateFlow<NewsFilter>
    fun listEvents(): Flow<ScrollCommand>
    fun categories(): StateFlow<LoadableState<List<ToolbarCategory>>>
    /**
     * This takes the category code as a plain String, while CategoryRequested carries a
     * ToolbarCategoryCode.
     */
    fun onCategoryClick(categoryCode: String)
    fun onLoadNext()
    fun onTagSelected(tag: NewsTag)
    fun onNewsClick(info: WebNewsInfo)
    fun onRefresh()
    fun onBackClick()
}
