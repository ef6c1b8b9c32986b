package news

import android.content.Context
import app.content.ContentApi
import app.device.DeviceId
import app.device.DeviceIdSource
import app.network.ApiBaseUrl
import app.news2.NewsFilter
import app.news2.NewsInfo
import app.news2.NewsTag
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import catalog2.AuthState
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.FavoriteRepository
import catalog2.ProductId
import catalog2.SessionFlowSource
import errorparser.BffErrorParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed_paged.withKey
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The news feed's data (job 1): NewsRepositoryImpl pages promotions:search from the stub shop
 * server, one list per tag filter; a tag with no items gives an empty last page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsRepositoryTest {

    private val server = ShopServer().start()

    private val api = run {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl)
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.resolve("https://api.shop.example/"))
            .addCallAdapterFactory(ServerErrorCallAdapterFactory(BffErrorParser(jsonParser = Json { ignoreUnknownKeys = true })))
            .addConverterFactory(JsonConverterFactory())
            .build()
            .create(ContentApi::class.java)
    }

    private val settings = object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)
        override fun openPlainSettings(name: String) = AndroidSettings(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
            Dispatchers.Unconfined,
        )
    }

    private val favorites = object : FavoriteRepository {
        override val favorites = MutableSharedFlow<Pair<ProductId, Boolean>>()
        override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, timeout: Duration) = Unit
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun eachTagLoadsItsOwnPromotionsAndAnEmptyTagGivesAnEmptyList() = runTest(timeout = 20.seconds) {
        val client = ReplicaClient(coroutineScope = backgroundScope)
        val repository = NewsRepositoryImpl(
            client, favorites, backgroundScope, DebugModeStatusProvider(settings, backgroundScope, client), api,
            object : DeviceIdSource { override suspend fun getDeviceId() = DeviceId("device-1") },
            object : SessionFlowSource {
                override val sessionFlow = emptyFlow<AuthState>()
                override val userFlow = MutableStateFlow(false)
            },
        )
        suspend fun loaded(tag: NewsTag?): NewsInfo = repository.getNewsInfo().withKey(NewsFilter(tag))
            .observe(backgroundScope, MutableStateFlow(true)).stateFlow.mapNotNull { it.data }.first()

        assertEquals(listOf("Осенняя коллекция"), loaded(NewsTag.PROMOTION).news.map { it.title })
        assertEquals(listOf("Открытие магазина на Арбате"), loaded(NewsTag.NEWS).news.map { it.title })
        assertEquals(2, loaded(null).news.size)
        val vouchers = loaded(NewsTag.VOUCHERS)
        assertEquals(emptyList<Any>(), vouchers.news)
        assertFalse(vouchers.hasNextPage)
        assertEquals(NewsInfo.defaultTags, vouchers.tags)
    }
}
