package news.ui

import app.ui.DialogComponent
import app.news2.NewsFilter
import app.news2.NewsTag
import app.news2.WebNewsInfo
import app.ui.utils.PagedState
import state.ChildStackValue
import androidx.compose.runtime.MutableState
import offer.PersonalOffer

/**
 * Screen state is exposed as observable values, and actions are exposed as plain calls.
 */
interface NewsViewModel {

    val newsItems: MutableState<List<NewsTag>>
    val newsDetails: MutableState<NewsFilter>
    val contentItems: MutableState<PagedState<*>>
    val titleBar: DialogComponent<*, *>
    val uiEvents: ChildStackValue<*>
    val navigationEvents: ChildStackValue<*>
    val retryEvents: ChildStackValue<*>

    fun start()

    fun stop()

    fun refresh()

    fun onItemClick(item: PersonalOffer)

    fun onItemViewed(item: PersonalOffer)

    fun onItemDismissed(item: PersonalOffer)

    fun openNewsItem(tag: NewsTag)

    fun onNewsInfoSelected(info: WebNewsInfo)

    /**
     * A closed set of three requests, so a `when` over Action can be exhaustive.
     */
    sealed interface Action {

        // Carries a raw URL string with no parsing.
        data class WebLinkRequested(val url: String) : Action

        data class WebDetailsRequested(val newsInfo: WebNewsInfo) : Action

        data object CatalogRequested : Action
    }
}
