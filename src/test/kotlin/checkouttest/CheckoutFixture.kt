package checkouttest

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.theme.ThemeWrapper
import analytics3.AnalyticsEvent
import app.auth.AuthRepository
import app.crashlytics.CrashlyticsService
import app.di8.ComponentFactory
import app.di8.appKoinModules
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.orders2.OrderPlacementRepository
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import catalog2.City
import catalog2.Email
import catalog2.Phone
import catalog2.UserName
import order_placement.DeliveryMethodDetails
import order_placement.DeliveryMethodType
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import order_placement.CityWithFrameCoordinate
import order_placement.RecipientInfo
import catalog2.CityDataSource
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ShopServer
import veltanix.TrackingCallback
import me.brabebex.replica.paged.Page

/**
 * The checkout tests' environment: the stub shop server, and Koin with the program's module list
 * (app.di8.appKoinModules, as far as it compiles). The customer is signed in through the app's
 * AuthRepository and has [product] in the cart.
 */
class CheckoutFixture(val phone: String = "79990000021") {
    val server: ShopServer = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val tracked = mutableListOf<AnalyticsEvent>()

    /** The customer as the server keys it: the phone the app signs in with. */
    val owner = "+$phone"

    // What App.onCreate hands in (the context) and what no compiled module registers yet (the
    // replica client); Crashlytics and the settings keep nothing secret
    // under Robolectric, and the analytics events are kept for the tests to read.
    private val host = module {
        single<Context> { RuntimeEnvironment.getApplication() }
        single { ReplicaClient(coroutineScope = scope) }
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single<SettingsProvider> {
            object : SettingsProvider {
                override fun openSettings(name: String) = openPlainSettings(name)
                override fun openPlainSettings(name: String) =
                    AndroidSettings(get<Context>().getSharedPreferences(name, Context.MODE_PRIVATE), Dispatchers.Unconfined)
            }
        }
        single<TrackingCallback> { object : TrackingCallback { override fun handleEvent(event: AnalyticsEvent) { tracked += event } } }
    }

    val koin: Koin = startKoin {
        allowOverride(true)
        modules(appKoinModules() + host)
    }.koin

    val factory: ComponentFactory = koin.get()
    val repository: OrderPlacementRepository = koin.get()
    val errorHandler: ErrorHandler = koin.get()
    val replicaClient: ReplicaClient = koin.get()
    val apis: ApiServiceFactory = koin.get()
    val product = server.state.data.products.first { it.stock > 0 }

    init {
        runBlocking {
            val auth = koin.get<AuthRepository>()
            auth.requestConfirmationCode(phone, "captcha-token")
            auth.loginByConfirmationCode(phone, server.state.codeFor(owner)!!, true)
        }
        server.state.setItem(owner, product.id, 1)
    }

    /** The city the customer picked, as the city screen keeps it. */
    fun cities(city: City) = object : CityDataSource {
        override val cities = MutableStateFlow<Page<City>?>(null)
        override val selectedCity = MutableStateFlow<City?>(city)
        override val isLoading = MutableStateFlow(false)
        override val events get() = throw UnsupportedOperationException()
    }

    fun city(name: String) = server.state.data.cities.first { it.name == name }
        .let { City(it.name, it.regionName, cityFias = it.fias, regionFias = it.regionFias) }

    val recipient = RecipientInfo(UserName("Анна"), UserName("Иванова"), Phone(phone), Email("anna@example.com"))

    /** Places the cart's order for pickup at the first Moscow shop, paid by [payment], as checkout does. */
    fun placeOrder(payment: PaymentMethod): PaymentInfo = runBlocking {
        val shop = repository.pickupPointsReplica.getData(CityWithFrameCoordinate(city("Москва"), null)).pickupPoints.first()
        repository.selectDeliveryType(DeliveryMethodType.ToShopDelivery, shop.id)
        repository.savePaymentMethod(payment)
        repository.placeOrder(recipient, DeliveryMethodDetails.SelfDelivery(shop))
    }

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

    /** Composes [content] in the app's theme on an activity, as the checkout flow shows its screens. */
    fun show(content: @Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().also {
            it.setContent { ThemeWrapper(false) { content() } }
            shadowOf(Looper.getMainLooper()).idle()
        }

    /** The texts the screen shows. */
    fun texts(activity: ComponentActivity): List<String> = nodes(activity).flatMap(::texts)

    /** Taps the clickable element that shows [text]. */
    fun click(activity: ComponentActivity, text: String) {
        nodes(activity).first { SemanticsActions.OnClick in it.config && text in all(it).flatMap(::texts) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Robolectric draws nothing, and Compose lays out a change inside a fixed-size parent (the
    // body of a scaffold) only when the view draws: it is laid out here, as a drawn frame would.
    private fun nodes(activity: ComponentActivity) = roots(activity.window.decorView)
        .onEach { it.measureAndLayoutForTest() }
        .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun stop() {
        stopKoin()
        scope.cancel()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
        // What the closed screens and the stopped server still post runs here, not in the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }
}
