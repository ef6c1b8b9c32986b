package checkouttest

import android.content.Context
import android.os.Looper
import app.auth.AuthTokenStore
import app.cart2.BasketApi
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.orders2.CheckoutApi
import app.orders2.OrderPlacementRepositoryImpl
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.userinfo.UserStorage
import catalog2.AuthState
import catalog2.AuthTokens
import catalog2.City
import catalog2.CityDataSource
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import messages.MessageServiceImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ShopServer

/**
 * The stub shop server with a signed-in customer whose cart holds [product], and the checkout
 * repository built on the app's own network stack, as the program's data module builds it.
 */
class CheckoutFixture(val phone: String = "79990000021") {
    val server: ShopServer = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val settings = object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)
        override fun openPlainSettings(name: String) = AndroidSettings(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
            Dispatchers.Unconfined,
        )
    }
    private val crashlytics = object : CrashlyticsService {
        override fun setCustomKey(key: String, value: String) = Unit
        override fun recordException(exception: Exception) = Unit
        override fun log(message: String) = Unit
    }
    private val device = object : DeviceIdSource {
        override suspend fun getDeviceId() = DeviceId("device-21")
    }
    val errorHandler = ErrorHandler(MessageServiceImpl(), crashlytics)
    private val tokens = AuthTokenStore(settings)
    val apis = ApiServiceFactory(DebugTools(), crashlytics, AuthorizationInterceptor(tokens), errorHandler, device)
    val replicaClient = ReplicaClient(coroutineScope = scope)
    val session = object : SessionFlowSource {
        override val sessionFlow = emptyFlow<AuthState>()
        override val userFlow = MutableStateFlow(true)
    }
    val product = server.state.data.products.first { it.stock > 0 }

    val repository = OrderPlacementRepositoryImpl(
        DebugModeStatusProvider(settings, scope, replicaClient), device, session,
        apis.createService(BasketApi::class.java), apis.createService(CheckoutApi::class.java),
        UserStorage(settings), errorHandler, replicaClient,
    )

    init {
        val (access, refresh) = server.state.run { login(phone, sendCode(phone)) }
        runBlocking { tokens.saveTokens(AuthTokens(access, refresh)) }
        server.state.setItem(phone, product.id, 1)
    }

    /** The city the customer picked, as the city screen keeps it. */
    fun cities(city: City) = object : CityDataSource {
        override val cities = MutableStateFlow<Xi.a_2<City>?>(null)
        override val selectedCity = MutableStateFlow<City?>(city)
        override val isLoading = MutableStateFlow(false)
        override val events get() = throw UnsupportedOperationException()
    }

    fun city(name: String) = server.state.data.cities.first { it.name == name }
        .let { City(it.name, it.regionName, cityFias = it.fias, regionFias = it.regionFias) }

    fun componentContext() = DefaultComponentContext(LifecycleRegistry().apply { resume() })

    /** Runs the main looper until [done] holds (the components work on the main thread). */
    fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "timed out" }
    }

    fun stop() {
        scope.cancel()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }
}
