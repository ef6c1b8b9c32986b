package app.content.news

import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import app.di8.ComponentFactory
import app.network.ApiServiceFactory
import catalog.di.ContentApiDefinition
import catalog.di.NewsRepositoryDefinition
import catalog.di.ToolbarCategoriesRepositoryDefinition
import catalog2.FavoriteRepository
import news.NewsRepository
import org.koin.dsl.binds
import org.koin.dsl.module
import app.news2.NewsFilter
import app.news2.NewsTag
import app.news2.WebNewsInfo
import authtest.AuthTestKoin
import catalog.di.createNewsListComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * News and promotions with a tag filter (job 1): the feed as the news host builds it through
 * createNewsListComponent, loading promotions:search from the stub server for the selected tag;
 * a tag with no items shows an empty list, and a click opens the page or the events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsFeedTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun theFeedFollowsTheSelectedTagAndOpensWhatIsClicked() {
        // The entries of catalog.di.appModule and of the favourites' module holder, both still left out.
        val koin = env.start(module {
            single<ContentApi>(definition = ContentApiDefinition)
            single<NewsRepository>(definition = NewsRepositoryDefinition)
            single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        })
        val outputs = mutableListOf<NewsActions.NewsEvent>()
        val feed = koin.get<ComponentFactory>().createNewsListComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            NewsFilter(NewsTag.PROMOTION),
            outputs::add,
        )
        fun titles(): List<String>? = feed.news().value.data?.news?.map { it.title }

        env.idleUntil { titles() != null }
        assertEquals(listOf("Осенняя коллекция"), titles())

        feed.onTagSelected(NewsTag.NEWS)
        env.idleUntil { titles() == listOf("Открытие магазина на Арбате") }
        assertEquals(NewsFilter(NewsTag.NEWS), feed.filter().value)
        assertEquals(listOf("Открытие магазина на Арбате"), titles())

        // The same tag again clears the filter: every item.
        feed.onTagSelected(NewsTag.NEWS)
        env.idleUntil { titles()?.size == 2 }
        assertEquals(NewsFilter(null), feed.filter().value)

        // A tag with no items is an empty list, not an error.
        feed.onTagSelected(NewsTag.VOUCHERS)
        env.idleUntil { titles()?.isEmpty() == true }
        assertEquals(emptyList<String>(), titles())

        val page = WebNewsInfo("Осенняя коллекция", "https://shop.example/actions/autumn/")
        feed.onNewsClick(page)
        feed.onNewsClick(WebNewsInfo("События", "https://shop.example/events/"))
        assertEquals(
            listOf(NewsActions.NewsEvent.NewsDetailsWebRequested(page), NewsActions.NewsEvent.GarmeLixRequested),
            outputs,
        )
    }
}
