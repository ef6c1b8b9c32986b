/*
 * Drives the news feed screen: it holds the selected tag filter and exposes the paged news, the
 * tags drawn from that news and the toolbar categories as StateFlows, and it turns user actions
 * into output events and analytics. The news chain runs one way: selectedTag and the repository's
 * news info build newsStore, newsState is observed from newsStore, and tagsFlow is mapped from
 * newsState. Refresh and paging calls go to newsStore, and category, back and news clicks leave
 * through the output callback. Selecting a tag also pushes a scroll-to-top command that the UI
 * reads from listEvents().
 */
package app.content.news

import Gi.r_2
import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
import app.content.ToolbarCategoriesRepository
import com.arkivanov.decompose.ComponentContext
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.WebNewsInfo
import app.news2.NewsTag
import app.errors.ErrorHandler
import analytics.EventHandler as InsiderService
import insideranalytics.NewsInsiderEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import app.ui.utils.mapLatest
import app.ui.utils.observe
import app.ui.utils.scrollCommandChannel
import app.ui.utils.stateOf
import app.events2.EventHandler as GalvenorService
import mindboxanalytics.NewsGalvenorEvents
import app.galvenor.OperationRequests
import news.NewsRepository
import java.net.URL
import me.brabebex.replica.single.PhysicalReplica

/**
 * Компонент ленты новостей.
 */
internal class DefaultNewsComponent(
    componentContext: ComponentContext,
    onOutput: (NewsActions.NewsEvent) -> Unit,
    filter: NewsFilter?,
    errorHandler: ErrorHandler,
    newsRepository: NewsRepository,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    insiderService: InsiderService,
    galvenorService: GalvenorService
) : ComponentContext by componentContext, NewsActions {
    private val output: (NewsActions.NewsEvent) -> Unit = onOutput
    private val insider: InsiderService = insiderService
    private val galvenor: GalvenorService = galvenorService

    /**
     * A null filter from the caller becomes NewsFilter(null), which means no tag is selected. The
     * same flow goes into newsStore and is returned by filter().
     */
    private val selectedTag: MutableStateFlow<NewsFilter> =
        MutableStateFlow(filter ?: NewsFilter(null))
    private val newsStore =
        r_2.b(
            newsRepository.getNewsInfo(),
            selectedTag
        )
    /**
     * The view of the news that the UI sees. It is observed with this component and errorHandler.
     */
    private val newsState: StateFlow<PagedState<NewsInfo>> =
        newsStore.observe(
            this,
            errorHandler
        )
    /**
     * Always rebuilt from the latest newsState by TagsMapper, which yields an empty list while
     * there is no data.
     */
    private val tagsFlow: StateFlow<List<NewsTag>> =
        mapLatest(
            newsState,
            TagsMapper.instance
        )
    private val toolbarCategories: PhysicalReplica<List<ToolbarCategory>> =
        toolbarCategoriesRepository.toolbarCategoriesReplica

    /**
     * Wraps the toolbar categories replica into a loadable state, using this component and
     * errorHandler.
     */
    private val categoriesState: StateFlow<LoadableState<List<ToolbarCategory>>> =
        stateOf(
            toolbarCategories,
            this,
            errorHandler
        )

    /**
     * Scroll commands for the news list. The UI reads them through listEvents().
     */
    private val listEventsFlow: MutableSharedFlow<ScrollCommand> = scrollCommandChannel()

    init {
        // Runs once for each component instance, so each time the feed is opened one feed-opened
        // event is sent.
        galvenor.handleEvent(NewsGalvenorEvents.newsFeedOpened)
    }

    override fun onRefresh() {
        newsStore.refresh()
    }

    override fun onCategoryClick(categoryCode: String) {
        output(NewsActions.NewsEvent.CategoryRequested(ToolbarCategoryCode(categoryCode)))
    }

    override fun categories(): StateFlow<LoadableState<List<ToolbarCategory>>> = categoriesState

    override fun onLoadNext() {
        newsStore.loadNext()
    }

    override fun tags(): StateFlow<List<NewsTag>> = tagsFlow

    override fun filter(): StateFlow<NewsFilter> = selectedTag

    override fun onTagSelected(tag: NewsTag) {
        // Повторный выбор того же тега снимает фильтр
        selectedTag.value = NewsFilter(
            if (selectedTag.value.tag == tag) null else tag
        )
        // Runs after the filter has changed. For example, with tag A selected, tapping A sets
        // NewsFilter(null), and tapping B sets NewsFilter(B); in both cases the list is asked to
        // scroll to the top.
        listEventsFlow.tryEmit(ScrollCommand.ScrollToTop(true))
    }

    override fun onNewsClick(info: WebNewsInfo) {
        // Only an exact match with this one fixed URL goes the events route. Any other URL is
        // treated as a news article.
        val isEvents = info.url == "https://shop.example/events/"
        if (isEvents) {
            output(NewsActions.NewsEvent.GarmeLixRequested)
        } else {
            // fromUrl can return null, and then no event goes to insider.
            NewsInsiderEvents.fromUrl(info.url)?.let(insider::handle)
            // The last non-empty path segment is used as the page id. For example,
            // "/news/sale-42/" splits into "news" and "sale-42", so the id is "sale-42". A
            // malformed URL or a path with no non-empty segment sends no event.
            runCatching { URL(info.url).path }.getOrNull()
                ?.split("/")
                ?.lastOrNull { it.isNotEmpty() }
                ?.let { galvenor.handleEvent(OperationRequests.productViewOperation(it)) }
            // This is sent after both analytics calls, even when neither of them sent an event.
            output(NewsActions.NewsEvent.NewsDetailsWebRequested(info))
        }
    }

    override fun onBackClick() {
        // The back or navigation action is reported as a search request.
        output(NewsActions.NewsEvent.SearchRequested)
    }

    override fun listEvents(): Flow<ScrollCommand> = listEventsFlow

    override fun news(): StateFlow<PagedState<NewsInfo>> = newsState
}
