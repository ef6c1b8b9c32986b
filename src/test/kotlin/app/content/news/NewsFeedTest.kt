/*
 * Builds the news list component through ComponentFactory.createNewsListComponent on a Koin graph
 * from AuthTestKoin plus a module of content, news and favourites bindings, then drives it with
 * tag selections and clicks. Loaded titles are read from the component's news state and, once
 * drawn in a Robolectric activity, from the Compose semantics tree through texts and click.
 * Emitted NewsEvents go into a list, so the assertions check both which events occurred and their
 * order.
 */
package app.content.news

import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import androidx.compose.ui.Modifier
import app.ui.theme.ThemeWrapper
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
 * News and promotions with a tag filter: the feed as the news host builds it through
 * createNewsListComponent, loading promotions:search from the stub server for the selected tag;
 * a tag with no items shows an empty list, and a click opens the page or the events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsFeedTest {

    /**
     * Each test instance gets a fresh Koin environment, and stop in the After method ends it.
     */
    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun anItemWhoseLinkHasNoPathStillOpensItsPage() {
        val koin = env.start(module {
            single<ContentApi>(definition = ContentApiDefinition)
            single<NewsRepository>(definition = NewsRepositoryDefinition)
            single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            // binds registers one repository instance under both interfaces, so a request for
            // either type gets the same object.
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        })
        val outputs = mutableListOf<NewsActions.NewsEvent>()
        // The lifecycle is resumed before the component is built. outputs::add records each event
        // in the order it is emitted.
        val feed = koin.get<ComponentFactory>().createNewsListComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            NewsFilter(NewsTag.PROMOTION),
            outputs::add,
        )
        val page = WebNewsInfo("Акции", "https://store.example/")
        feed.onNewsClick(page)
        // The event is checked right after the click with no idling, so the component emits it
        // synchronously. A link with only a root path still yields a web-details request.
        assertEquals(listOf(NewsActions.NewsEvent.NewsDetailsWebRequested(page)), outputs)
    }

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
        // This is null while the news state holds no data, which lets idleUntil tell a loaded
        // empty list from one that has not loaded yet.
        fun titles(): List<String>? = feed.news().value.data?.news?.map { it.title }

        env.idleUntil { titles() != null }
        assertEquals(listOf("Осенняя коллекция"), titles())
        // The feed's screen shows the item's card with its title.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { NewsRoute(feed, Modifier) } }
        // Runs pending main-looper work so the composition is drawn before its semantics are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Осенняя коллекция" in texts(screen.get().window.decorView))
        // The tag chips read their labels.
        assertTrue(texts(screen.get().window.decorView).containsAll(listOf("Акции", "Новости", "Новинки", "Статьи")))
        // A tap on the card opens the server's page for it.
        click(screen.get().window.decorView, "Осенняя коллекция")
        // The activity is torn down here, and the later tag checks read only the component's
        // state.
        screen.pause().stop().destroy()

        feed.onTagSelected(NewsTag.NEWS)
        // After the switch the list holds only the NEWS item, and the filter state reports the new
        // tag.
        env.idleUntil { titles() == listOf("Открытие магазина на Арбате") }
        assertEquals(NewsFilter(NewsTag.NEWS), feed.filter().value)
        assertEquals(listOf("Открытие магазина на Арбате"), titles())

        // The same tag again clears the filter: every item.
        feed.onTagSelected(NewsTag.NEWS)
        // Size 2 means the one promotion and the one news item seen earlier are both listed.
        env.idleUntil { titles()?.size == 2 }
        assertEquals(NewsFilter(null), feed.filter().value)

        // A tag with no items is an empty list, not an error.
        feed.onTagSelected(NewsTag.VOUCHERS)
        // isEmpty on a non-null list is true only once data has loaded, so a state that is still
        // loading does not pass.
        env.idleUntil { titles()?.isEmpty() == true }
        assertEquals(emptyList<String>(), titles())

        // This is expected from the earlier tap on the card: the web request carries the page link
        // the server gave that item.
        val page = WebNewsInfo("Осенняя коллекция", "https://store.example/actions/autumn/")
        // An events link emits GarmeLixRequested instead of a web-details request, as the
        // assertion below shows.
        feed.onNewsClick(WebNewsInfo("События", "https://shop.example/events/"))
        assertEquals(
            listOf(NewsActions.NewsEvent.NewsDetailsWebRequested(page), NewsActions.NewsEvent.GarmeLixRequested),
            outputs,
        )
    }

}

/** The texts a window's compose views show (the news tests read their screens through it). */
internal fun texts(view: View): List<String> = when (view) {
    is RootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the nearest clickable node that holds [text]. */
private fun click(view: View, text: String) {
    // Collects every Compose root under the view depth-first, descending only into ViewGroups.
    fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
    // first throws if no node on any root shows the text, which fails the test at the click.
    var node: SemanticsNode? = roots(view).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    // Climbs to the nearest ancestor that has a click action, so a title inside a card clicks the
    // card.
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
}

/**
 * Lists nodes in pre-order, each one before its descendants, so texts and click see them in tree
 * order.
 */
private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
