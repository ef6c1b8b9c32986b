/*
 * Opens an article or promotion page through createNewsInfoComponent on a Koin graph started with
 * an extra favourites module. It checks that the page's URL gains a deviceId query parameter,
 * whether or not the URL already has a query. It then composes SydeRelScreen and reads the title
 * from Compose semantics and the loaded URL from the WebView's shadow. Finally it checks what
 * handleUrlClick returns for three kinds of links and which activity each one starts, if any.
 */
package syderel

import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.di8.ComponentFactory
import app.network.ApiServiceFactory
import catalog2.FavoriteRepository
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.news2.WebNewsInfo
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import authtest.AuthTestKoin
import catalog.di.createNewsInfoComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import com.valnodor.mobileapp.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An article or promotion page in the app, built as the news stack builds it through
 * createNewsInfoComponent: the page opens with the guest's device id, event links stay in the app
 * and other links open outside. SydeRelScreen shows the page's title above a web view of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsInfoPageTest {

    /**
     * Created per test instance. Each test starts it with its own extra module, and stop() ends
     * it.
     */
    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun aGuestOpensAPromotionPageAndFollowsItsLinks() {
        // The favourites entries of a module holder that is still left out (the cart needs them).
        val koin = env.start(module {
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        })
        // The lifecycle is already resumed when it is handed over, so the page can start loading
        // as soon as it is built.
        val page = koin.get<ComponentFactory>().createNewsInfoComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            WebNewsInfo("Осенняя коллекция", "https://shop.example/actions/autumn/"),
        )
        // The state stays null until the page's URL, with the device id added, is ready.
        env.idleUntil { page.getNewsInfoState().value != null }
        val opened = page.getNewsInfoState().value!!
        assertEquals("Осенняя коллекция", opened.title)
        // deviceId is followed by 36 characters of lower-case hex digits and hyphens, the length
        // of a UUID in text form.
        assertTrue(opened.url, opened.url.matches(Regex("https://shop\\.example/actions/autumn/\\?deviceId=[0-9a-f-]{36}")))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { SydeRelScreen(page) } }
        // Idling the main looper runs the composition, so both the semantics and the WebView exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val views = views(activity.window.decorView)
        val texts = views.filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), "Осенняя коллекция" in texts)
        // The WebView must have loaded the URL with the device id, not the bare one given to
        // WebNewsInfo.
        assertEquals(opened.url, shadowOf(views.filterIsInstance<WebView>().single()).lastLoadedUrl)

        // The shadow application records every activity started from the app's context.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Returning false leaves the link to the page itself, and no activity is started.
        // nextStartedActivity removes the intent it returns, so each later check sees only the
        // click just before it.
        assertFalse(page.handleUrlClick("https://store.example/events/spring-masterclass"))
        assertEquals(null, app.nextStartedActivity)
        // Returning true means the link was handled outside the page, by an activity started with
        // that URL as its data.
        assertTrue(page.handleUrlClick("https://example.org/page"))
        assertEquals("https://example.org/page", app.nextStartedActivity.dataString)
        // The app's own link goes to the app: MainActivity takes it (onNewIntent) and opens its screen.
        assertTrue(page.handleUrlClick("storeapp://catalog/parfyumeriya"))
        // The intent resolves to MainActivity in the app's package manager.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(app.nextStartedActivity, 0)?.activityInfo?.name)
    }

    @Test
    fun aLinkWithAQueryGetsTheDeviceIdAsOneMoreParameter() {
        // Each test starts its own graph, so the same favourites module is passed again.
        val koin = env.start(module {
            single { get<ApiServiceFactory>().createService(FavoriteProductsApi::class.java) }
            single { FavoriteProductsRepositoryImpl(get(), get(), get(), get(), get(), get()) } binds
                arrayOf(FavoriteProductsRepository::class, FavoriteRepository::class)
        })
        val page = koin.get<ComponentFactory>().createNewsInfoComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            WebNewsInfo("Осенняя коллекция", "https://shop.example/actions/autumn/?city=msk"),
        )
        env.idleUntil { page.getNewsInfoState().value != null }
        val url = page.getNewsInfoState().value!!.url
        // The existing city=msk parameter stays first, and deviceId is joined to it with an
        // ampersand.
        assertTrue(url, url.matches(Regex("https://shop\\.example/actions/autumn/\\?city=msk&deviceId=[0-9a-f-]{36}")))
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
