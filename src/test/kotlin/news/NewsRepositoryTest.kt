/*
 * Wires NewsRepositoryImpl to the ContentApi service of a freshly started shop server, with
 * favourites that never emit, a fixed device id and a session that has no auth states and a false
 * user flag. The test then reads, for each NewsFilter, the first NewsInfo that carries data
 * through the repository's keyed replica.
 */
package news

import stubtest.shopRetrofit
import stubtest.PlainTestSettings
import app.content.ContentApi
import app.device.DeviceId
import app.device.DeviceIdSource
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import app.settings2.SettingsProvider
import catalog2.AuthState
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.ProductId
import catalog2.SessionFlowSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.test.runTest
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed_paged.withKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ShopServer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The news feed's data: NewsRepositoryImpl pages promotions:search from the stub shop
 * server, one list per tag filter; a tag with no items gives an empty last page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsRepositoryTest {

    /**
     * Started when the class is constructed; JUnit builds a new instance for each test method, so
     * each test has its own server, stopped in stop().
     */
    private val server = ShopServer().start()

    private val api = server.shopRetrofit().create(ContentApi::class.java)

    private val settings: SettingsProvider = PlainTestSettings

    private val favorites = object : FavoriteRepository {
        override val favorites = MutableSharedFlow<Pair<ProductId, Boolean>>()
        override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, timeout: Duration) = Unit
    }

    @After
    fun stop() {
        server.stop()
        // System properties are JVM-wide, so clearing this one keeps a value from this test out of
        // later tests that run in the same JVM.
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun eachTagLoadsItsOwnPromotionsAndAnEmptyTagGivesAnEmptyList() = runTest(timeout = 20.seconds) {
        // The client and the repository get backgroundScope, which runTest cancels when the body
        // ends, so their long-lived coroutines do not hold the test open.
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val repository = NewsRepositoryImpl(
            client, favorites, backgroundScope, DebugModeStatusProvider(settings, backgroundScope, client), api,
            object : DeviceIdSource { override suspend fun getDeviceId() = DeviceId("device-1") },
            object : SessionFlowSource {
                override val sessionFlow = emptyFlow<AuthState>()
                override val userFlow = MutableStateFlow(false)
            },
        )
        // Observes the replica for this filter with an always-true active flag; mapNotNull drops
        // states without data, so first() suspends until a page has loaded. The 20 s runTest
        // timeout bounds a load that never comes.
        suspend fun loaded(tag: NewsTag?): NewsInfo = repository.getNewsInfo().withKey(NewsFilter(tag))
            .observe(backgroundScope, MutableStateFlow(true)).stateFlow.mapNotNull { it.data }.first()

        assertEquals(listOf("Осенняя коллекция"), loaded(NewsTag.PROMOTION).news.map { it.title })
        assertEquals(listOf("Открытие магазина на Арбате"), loaded(NewsTag.NEWS).news.map { it.title })
        // A null tag applies no tag filter, so both the promotion and the news item come back: 2.
        assertEquals(2, loaded(null).news.size)
        val vouchers = loaded(NewsTag.VOUCHERS)
        assertEquals(emptyList<Any>(), vouchers.news)
        // An empty first page is also the last page, and the tag list is still the default one.
        assertFalse(vouchers.hasNextPage)
        assertEquals(NewsInfo.defaultTags, vouchers.tags)
    }
}
