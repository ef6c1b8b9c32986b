/*
 * Assembles HomeRepositoryImpl and BannersRepositoryImpl by hand on the app's ApiServiceFactory
 * against a stub ShopServer. The doubles are a no-op crashlytics, a fixed device id, a session
 * that never authorizes, Moscow as the selected city, and a favourites repository whose change
 * flow the test controls. Each test runs in runTest and gives the replica client and repositories
 * its backgroundScope, so their work is cancelled when the test ends. The first test reads the
 * home feed's sections and checks how favourite changes are applied. The second reads the Home
 * page banners.
 */
package home

import stubtest.PlainTestSettings
import app.auth.AuthTokenStore
import app.banner.BannersRepositoryImpl
import app.catalog3.CatalogApi
import app.content.ContentApi
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.settings2.SettingsProvider
import app.state2.StateHolder
import banner2.BannerPage
import banner2.BannerQuery
import catalog2.AuthState
import catalog2.City
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.ProductId
import catalog2.SessionFlowSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import messages.MessageServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import me.brabebex.replica.paged.Page

/**
 * The home feed through HomeRepositoryImpl on the app's ApiServiceFactory, against the stub shop
 * server, for a guest with a selected city.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeFeedTest {

    /**
     * The server starts and sets the base URL property before factory, declared further down, is
     * built.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settings: SettingsProvider = PlainTestSettings

    /**
     * Every call returns the same id, "device-1".
     */
    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-1")
    }

    /**
     * Discards every key, exception and log message.
     */
    private val crashlytics = object : CrashlyticsService {
        override fun setCustomKey(key: String, value: String) = Unit
        override fun recordException(exception: Exception) = Unit
        override fun log(message: String) = Unit
    }

    /**
     * Builds a real authorization interceptor and error handler over the plain test settings.
     */
    private val factory = ApiServiceFactory(
        DebugTools(), crashlytics, AuthorizationInterceptor(AuthTokenStore(settings)),
        ErrorHandler(MessageServiceImpl(), crashlytics), device,
    )

    /**
     * This flow has no replay. A change emitted while nothing collects it is lost, so the
     * repository has to be collecting by the time of the emit below.
     */
    private val favoriteChanges = MutableSharedFlow<Pair<ProductId, Boolean>>()

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    /**
     * sessionFlow never emits and userFlow stays false, so the repository sees a guest.
     */
    private val session = object : SessionFlowSource {
        override val sessionFlow = MutableSharedFlow<AuthState>()
        override val userFlow = MutableStateFlow(false)
    }

    /** The repository as homeModule builds it, for a guest (no session) in Moscow. */
    private fun TestScope.repository(): HomeRepositoryImpl {
        // Uses the test's backgroundScope so the client's work is cancelled when runTest finishes.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val favorites = object : FavoriteRepository {
            override val favorites = favoriteChanges
            // Changes the favourites doubles receive are ignored. Only favoriteChanges reaches the
            // repository.
            override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, timeout: Duration) = Unit
        }
        val cities = object : CityDataSource {
            override val cities = MutableStateFlow<Page<City>?>(null)
            override val selectedCity = MutableStateFlow<City?>(City.moscow)
            override val isLoading = MutableStateFlow(false)
            // Reading events throws, so these tests rely on the repository never reading it.
            override val events get() = throw UnsupportedOperationException()
        }
        // The arguments follow the order in which homeModule builds the repository, as the KDoc
        // above states.
        return HomeRepositoryImpl(
            client, favorites, backgroundScope,
            factory.createService(ContentApi::class.java), factory.createService(CatalogApi::class.java),
            device, session, crashlytics, cities, StateHolder(),
            DebugModeStatusProvider(settings, backgroundScope, client),
        )
    }

    @Test
    fun feedHoldsTheServersBannersEventsNewsAndCarousels() = runTest(timeout = 30.seconds) {
        val repository = repository()

        // getData loads the feed from the stub server, and the later reads come back through the
        // same replica.
        val content = repository.getMutex().getData()

        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), content.bannersContent.banners.map { it.title })
        // singleBrand is expected to carry the first banner's title.
        assertEquals("Новинки парфюмерии", content.singleBrand?.title)
        assertEquals(listOf("Мастер-класс по макияжу", "Дни ароматов"), content.eventsInfo.events.map { it.title })
        assertEquals(listOf("Открытие магазина на Арбате", "Осенняя коллекция"), content.news.map { it.title })
        assertEquals(
            listOf("Miss Dior, парфюмерная вода 50 мл", "Idôle, парфюмерная вода 50 мл"),
            content.discountProductsContent.productList.map { it.name },
        )
        assertTrue(content.newProductsContent.productList.isNotEmpty())
        // The brand ad is the first priority brand's carousel, at most four products, and its
        // banners lose their link.
        val brandAd = content.brandAdContent!!
        assertEquals("Dior", brandAd.title)
        // The brand ad holds 3 products, which is under the limit of four.
        assertEquals(3, brandAd.brandProducts.size)
        // Each brand banner must have an empty URL and no buttons.
        assertTrue(brandAd.brandBanners.all { it.url.isEmpty() && it.buttons.isEmpty() })

        // A favourite changed elsewhere is marked in the cached feed; a product the feed does not
        // hold is left alone.
        val discounted = content.discountProductsContent.productList.first().productId
        // Marks the first discounted product as a favourite through the shared change flow.
        favoriteChanges.emit(discounted to true)
        // runCurrent runs the tasks due now, so the repository's collector applies the change
        // before the next read.
        testScheduler.runCurrent()
        val marked = repository.getMutex().getData()
        assertTrue(marked.discountProductsContent.productList.first().isFavorite)
        repository.updateFavoriteProduct(ProductId(999_999), true)
        // An id the feed does not hold, 999999, leaves the cached data equal to what it was.
        assertEquals(marked, repository.getMutex().getData())
    }

    @Test
    fun bannersOfAPageComeFromTheServer() = runTest(timeout = 30.seconds) {
        val client = ReplicaClient(coroutineScope = backgroundScope)
        // Built with the same device, session and debug-mode provider as the home repository.
        val banners = BannersRepositoryImpl(
            device, client, factory.createService(ContentApi::class.java), session,
            DebugModeStatusProvider(settings, backgroundScope, client),
        )

        // Requests the banners for the Home page only.
        val home = banners.getBannerReplica().getData(BannerQuery(BannerPage.Home))

        assertEquals(listOf("Новинки парфюмерии", "Скидки на макияж"), home.map { it.title })
        // The URLs must come through exactly as the server returns them, an app-scheme link and a
        // web link, unlike the brand ad's banners, which lose theirs.
        assertEquals(listOf("storeapp://catalog/parfyumeriya", "https://store.example/brands/chanel/pomady"), home.map { it.url })
    }
}
