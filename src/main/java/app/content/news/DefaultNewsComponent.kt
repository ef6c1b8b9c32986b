package app.content.news

import Gi.r_2
import catalog2.ToolbarCategory
import app.content.ToolbarCategoriesRepository
import cloud.galvenor.mobile_sdk.models.operation.Ids
import com.arkivanov.decompose.ComponentContext
import app.news2.NewsFilter
import app.news2.NewsInfo
import domain.NewsPage
import app.news2.NewsTag
import app.errors.ErrorHandler
import analytics.EventHandler as InsiderService
import insideranalytics.NewsInsiderEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import loadable.ListEvent
import loadable.Loadable
import loadable.keyedLoadableState
import loadable.listEventFlow
import loadable.loadableState
import app.ui.utils.mapState
import app.events2.EventHandler as GalvenorService
import mindboxanalytics.NewsGalvenorEvents
import mindboxevents.GalvenorEvent
import news.NewsRepository
import java.net.URL

/**
 * Компонент ленты новостей.
 */
internal class DefaultNewsComponent(
    componentContext: ComponentContext,
    onOutput: (NewsActions.Output) -> Unit,
    filter: NewsFilter?,
    errorHandler: ErrorHandler,
    newsRepository: NewsRepository,
    toolbarCategoriesRepository: ToolbarCategoriesRepository,
    insiderService: InsiderService,
    galvenorService: GalvenorService
) : ComponentContext by componentContext, NewsActions {
    private val output: (NewsActions.Output) -> Unit = onOutput
    private val insider: InsiderService = insiderService
    private val galvenor: GalvenorService = galvenorService

    /**
     * A null filter starts with no tag selected. This must be declared before newsStore, because
     * property initializers run top to bottom and newsStore reads it.
     */
    private val selectedTag: MutableStateFlow<NewsFilter> =
        MutableStateFlow(filter ?: NewsFilter(null))
    private val newsStore =
        r_2.b(
            newsRepository.newsStore(),
            selectedTag
        )
    private val newsState: StateFlow<Loadable<NewsPage>> =
        keyedLoadableState(
            newsStore,
            this,
            errorHandler
        )
    /**
     * This derives from newsState, so it must stay below that declaration.
     */
    private val tagsFlow: StateFlow<List<NewsTag>> =
        mapState(
            this,
            newsState,
            TagsMapper.instance
        )
    private val toolbarCategories: cj.e_2<List<ToolbarCategory>> =
        toolbarCategoriesRepository.categoriesStore()

    private val categoriesState: StateFlow<Loadable<List<ToolbarCategory>>> =
        loadableState(
            toolbarCategories,
            this,
            errorHandler
        )

    private val listEventsFlow: MutableSharedFlow<ListEvent> = listEventFlow()

    init {
        // This runs once per component instance, so each new creation of the feed sends the event
        // again.
        galvenor.sendEvent(NewsGalvenorEvents.newsFeedOpened)
    }

    override fun onRefresh() {
        newsStore.refresh()
    }

    override fun onCategoryClick(categoryCode: String) {
        output(NewsActions.Output.CategoryRequested(categoryCode))
    }

    override fun categories(): StateFlow<Loadable<List<ToolbarCategory>>> = categoriesState

    override fun onLoadNext() {
        newsStore.loadNext()
    }

    override fun tags(): StateFlow<List<NewsTag>> = tagsFlow

    override fun filter(): StateFlow<NewsFilter> = selectedTag

    override fun onTagClick(tag: NewsTag) {
        // Повторный выбор того же тега снимает фильтр
        selectedTag.value = NewsFilter(
            if (selectedTag.value.selectedCategory == tag) null else tag
        )
        // Every tag click scrolls back to the top, including a click that clears the filter.
        listEventsFlow.tryEmit(ListEvent.ScrollToTop(true))
    }

    override fun onNewsClick(info: NewsInfo) {
        // This is an exact string match, so a missing trailing slash or an added query string
        // sends the click down the article branch.
        val isEvents = info.url == "https://shop.example/events/"
        if (isEvents) {
            output(NewsActions.Output.EventsRequested)
        } else {
            // The Insider event is sent only when fromUrl returns a non-null event for the URL.
            NewsInsiderEvents.fromUrl(info.url)?.let(insider::trackEvent)
            // The last non-empty path segment is used as the page id. For example,
            // "/news/sale-42/" splits into "news" and "sale-42", so the id is "sale-42". A
            // malformed URL makes URL() throw, and a path with no non-empty segment makes last()
            // throw.
            galvenor.sendEvent(
                GalvenorEvent.Operation(
                    "app.productView",
                    p4.k_2(
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        p4.z_2(
                            p4.r_2(
                                Ids(
                                    "displayPages" to URL(info.url).path.split("/")
                                        .filter { it.isNotEmpty() }.last()
                                )
                            )
                        )
                    )
                )
            )
            // Navigation is emitted after the analytics calls, so an exception thrown above also
            // prevents navigation.
            output(NewsActions.Output.NewsRequested(info))
        }
    }

    override fun onBackClick() {
        output(NewsActions.Output.BackRequested)
    }

    override fun listEvents(): Flow<ListEvent> = listEventsFlow

    override fun news(): StateFlow<Loadable<NewsPage>> = newsState
}
