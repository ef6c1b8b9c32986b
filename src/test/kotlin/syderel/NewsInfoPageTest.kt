package syderel

import app.catalog.favorites.FavoriteProductsApi
import app.catalog.favorites.FavoriteProductsRepository
import app.catalog.favorites.FavoriteProductsRepositoryImpl
import app.di8.ComponentFactory
import app.network.ApiServiceFactory
import catalog2.FavoriteRepository
import app.news2.WebNewsInfo
import authtest.AuthTestKoin
import catalog.di.createNewsInfoComponent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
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
 * An article or promotion page in the app (job 3), built as the news stack builds it through
 * createNewsInfoComponent: the page opens with the guest's device id, event links stay in the app
 * and other links open outside.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsInfoPageTest {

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
        val page = koin.get<ComponentFactory>().createNewsInfoComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            WebNewsInfo("Осенняя коллекция", "https://shop.example/actions/autumn/"),
        )
        env.idleUntil { page.getNewsInfoState().value != null }
        val opened = page.getNewsInfoState().value!!
        assertEquals("Осенняя коллекция", opened.title)
        assertTrue(opened.url, opened.url.matches(Regex("https://shop\\.example/actions/autumn/\\?deviceId=[0-9a-f-]{36}")))

        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertFalse(page.handleUrlClick("https://store.example/events/spring-masterclass"))
        assertEquals(null, app.nextStartedActivity)
        assertTrue(page.handleUrlClick("https://example.org/page"))
        assertEquals("https://example.org/page", app.nextStartedActivity.dataString)
    }
}
