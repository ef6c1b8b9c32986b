/*
 * Builds the news details component and the news host through ComponentFactory helpers on an
 * AuthTestKoin graph extended by one module, then checks what they load, draw and emit. The
 * details test runs as one sequence: wait for the details, draw them, add a product to the cart
 * and wait for the carousel to see it, toggle a favourite, share, and finally trigger the three
 * navigation actions that outputs records. The host test reads its list child from the child stack
 * and draws the host. It then checks that a click on a page pushes web details, while an events
 * link is handed up as a request.
 */
package app.detail.ui

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.content.news.texts
import app.ui.theme.ThemeWrapper
import com.valnodor.mobileapp.features.content.presentation.news.NewsScreen
import org.robolectric.Robolectric
import java.time.Duration
import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import app.content.news.NewsActions
import app.di8.ComponentFactory
import app.network.ApiServiceFactory
import app.news2.NewsFilter
import app.news2.NewsId
import app.news2.NewsTag
import app.news2.RichContentId
import app.news2.WebNewsInfo
import authtest.AuthTestKoin
import catalog.di.ContentApiDefinition
import catalog.di.NewsRepositoryDefinition
import catalog.di.ToolbarCategoriesRepositoryDefinition
import catalog.di.createNewsComponent
import catalog.di.createNewsDetailsComponent
import app.catalog.productdetails.CatalogOfferApi
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog.productdetails.ProductDetailsRepositoryImpl
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteRepository
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import kotlinx.coroutines.runBlocking
import news.NewsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * News details with a product carousel through createNewsDetailsComponent, and the news
 * host through createNewsComponent opening a page from the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsDetailsTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    // The entries of catalog.di.appModule and of the favourites' module holder, both still left out.
    private fun koin(): Koin = env.start(module {
        single<ContentApi>(definition = ContentApiDefinition)
        single<NewsRepository>(definition = NewsRepositoryDefinition)
        single<ToolbarCategoriesRepository>(definition = ToolbarCategoriesRepositoryDefinition)
        single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
        single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
            arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        single { get<ApiServiceFactory>().createService(CatalogOfferApi::class.java) }
        // Each binds line registers one instance under two types, so DataStream resolves to the
        // same ProductDetailsRepositoryImpl as ProductDetailsRepository.
        single { ProductDetailsRepositoryImpl(get(), get(), get(), get()) } binds
            arrayOf(ProductDetailsRepository::class, DataStream::class)
        // The details test later fetches this same singleton to watch its state.
        single { FavoriteJobLauncher() }
    })

    /**
     * Each call makes a new context whose lifecycle is already resumed.
     */
    private fun context() = DefaultComponentContext(LifecycleRegistry().apply { resume() })

    @Test
    fun detailsLoadTheCarouselFollowsTheCartAndTheActionsGoOut() {
        val koin = koin()
        val outputs = mutableListOf<ProductsActions.Action>()
        val details = koin.get<ComponentFactory>().createNewsDetailsComponent(context(), NewsId(7), outputs::add)

        // The details fetch waits a second on the main looper's clock.
        env.idleUntil {
            // Each check advances the main looper's clock by 200 ms, so a one-second wait takes at
            // least five checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            details.detailsState.value.data != null
        }
        // The state's text serves as the failure message, so a failed id check shows the error or
        // loading state that was reached instead.
        assertEquals(details.detailsState.value.toString(), NewsId(7), details.detailsState.value.data?.id)
        // The details screen shows the news' title.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { DetailSection(details, Modifier, currentComposer, 0) } }
        shadowOf(Looper.getMainLooper()).idle()
        // The title is read from the loaded state, so the check does not depend on the server's
        // exact text.
        assertTrue(details.detailsState.value.data!!.news.title in texts(screen.get().window.decorView))
        screen.pause().stop().destroy()

        // A product put in the cart (as the product sheet does) shows in the carousel's cart marks.
        val productId = ProductId(101)
        // runBlocking waits for the add to finish before the carousel state is polled.
        runBlocking { koin.get<ShopService>().addProduct(mapOf(productId to 1)) }
        env.idleUntil { productId in details.products.value }
        assertTrue(productId in details.products.value)

        // The favourite mark goes through the details store; the launcher's job ends without an error.
        val launcher = koin.get<FavoriteJobLauncher>()
        details.onFavoriteIconCLicked(productId, true)
        // An empty launcher state is taken to mean the job has finished, and the null error
        // message below shows it did not fail.
        env.idleUntil { launcher.stateFlow.value.isEmpty() }
        assertTrue(launcher.stateFlow.value.isEmpty())
        assertEquals(null, details.detailsState.value.errorMessage)

        // Share sends the page's link with the tracking query.
        details.onShareClick()
        // Waits until the share intent has been started, and nextStartedActivity then takes it off
        // the queue.
        env.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("?utm_source=soc_sharing"))

        // These three calls are checked together below, in this order.
        details.openSuggestedProductDetails(OfferId(11), productId, null, null, null)
        details.openRichContent(RichContentId(3))
        details.onShowAllProductClicked()
        assertEquals(
            listOf(
                ProductsActions.Action.TelviDexRequested(OfferId(11), productId, null, null, null),
                ProductsActions.Action.RichContentRequested(RichContentId(3)),
                ProductsActions.Action.AllProductsRequested,
            ),
            outputs,
        )
    }

    @Test
    fun theHostOpensAPageFromTheListAndHandsEventsUp() {
        val koin = koin()
        val requests = mutableListOf<NewsComponent.NewsRequest>()
        // The host is built from the ComponentFactory in Koin, with null for its third parameter
        // and the PROMOTION filter. requests collects what the host hands up.
        val host = createNewsComponent(koin.get(), context(), null, NewsFilter(NewsTag.PROMOTION), requests::add)

        // The host starts with the list child active, and the cast fails the test otherwise.
        val list = (host.childStack.value.active.instance as NewsComponent.Child.List).component
        env.idleUntil { list.news().value.data != null }
        // The host's screen draws the list child: its first item's title.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { NewsScreen(host) } }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Осенняя коллекция" in texts(screen.get().window.decorView))
        screen.pause().stop().destroy()
        val page = WebNewsInfo("Осенняя коллекция", "https://shop.example/actions/autumn/")
        list.onNewsClick(page)
        // The click pushes web details onto the host's stack, and the wait allows for navigation
        // that is posted rather than applied at once.
        env.idleUntil { host.childStack.value.active.instance is NewsComponent.Child.WebDetails }
        assertTrue(host.childStack.value.active.instance is NewsComponent.Child.WebDetails)

        list.onNewsClick(WebNewsInfo("События", "https://shop.example/events/"))
        // The earlier page click sent no request, so the GarmeLixRequested from the events link is
        // the only one recorded.
        assertEquals(listOf<NewsComponent.NewsRequest>(NewsComponent.NewsRequest.GarmeLixRequested), requests)
    }
}
