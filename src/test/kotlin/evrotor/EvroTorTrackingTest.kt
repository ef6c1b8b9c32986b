/*
 * Assembles EvroTorTrackingServiceImpl by hand against a stub ShopServer. It uses a Retrofit
 * client, real user storage and device IDs over plain test settings, and a TestScope as the app
 * scope. Each track call runs as work in that scope, so awaitEvents advances the scope and polls
 * the server's recorded events until the expected count arrives. The single test sets a phone in
 * user storage partway through. It then checks that events before that point carry the device id
 * and events after it carry the phone.
 */
package evrotor

import stubtest.PlainTestSettings
import app.crashlytics.CrashlyticsServiceImpl
import app.device.DeviceInfoServiceImpl
import app.errors.ErrorHandler
import app.network.ApiBaseUrl
import app.settings2.SettingsProvider
import app.user.UserInfo
import app.userinfo.UserStorage
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Phone
import catalog2.ProductId
import catalog2.UserProfile
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.serialization.json.Json
import messages.MessageServiceImpl
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer
import veltanix.EvroTorTrackingOrderItem

/**
 * Behaviour events reach the tracking service linked to the device until a phone is known, and to
 * the phone afterwards.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EvroTorTrackingTest {

    /**
     * The server starts and its base URL goes into the system property during construction.
     * Property initializers run in order, so this happens before the tracking client further down
     * is built.
     */
    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val settingsProvider: SettingsProvider = PlainTestSettings
    private val userStorage = UserStorage(settingsProvider)
    private val deviceIds = DeviceInfoServiceImpl(settingsProvider)
    /**
     * With StandardTestDispatcher, launched work runs only when the scope is advanced, and
     * awaitEvents is what advances it.
     */
    private val scope = TestScope(StandardTestDispatcher())

    private val tracking = EvroTorTrackingServiceImpl(
        scope,
        ErrorHandler(MessageServiceImpl(), CrashlyticsServiceImpl()),
        userStorage,
        deviceIds,
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.resolve("https://apptracking.evrotor.ru/"))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(EvroTorApi::class.java),
    )

    /** Each event is sent from the app scope; waits until the server has recorded [count]. */
    private fun awaitEvents(count: Int) {
        // The deadline is 5 seconds. On timeout the loop returns without failing, so the final
        // assertEquals reports the shortfall.
        val end = System.currentTimeMillis() + 5_000
        // The size is read while holding server.state's lock, the same object the server's
        // recorded events belong to.
        while (synchronized(server.state) { server.state.trackedEvents.size } < count && System.currentTimeMillis() < end) {
            // Advances the scope to run the queued sends. The sleep then gives the HTTP call a
            // chance to reach the server before the next poll.
            scope.advanceUntilIdle()
            Thread.sleep(10)
        }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun eventsAreLinkedToTheDeviceThenToThePhone() {
        // The device id is read up front so the first expected event string can include it.
        val deviceId = runBlocking { deviceIds.getDeviceId().value }
        // No phone is stored yet, so this event's customer should be the device id.
        tracking.trackSearching("помада")
        awaitEvents(1)

        // From this point on, events are expected to carry the phone 79990001122 as their
        // customer.
        runBlocking { userStorage.setUserInfo(UserInfo(Phone("79990001122"), null, null, null)) }
        tracking.trackAddToCart(42)
        awaitEvents(2)
        // The expected detail "1001:42x2" combines the order id, the product id and the quantity.
        // The money amount does not appear in it.
        tracking.trackTransaction("1001", listOf(EvroTorTrackingOrderItem(ProductId(42), 2, Money(MoneyAmount(150000)))))
        awaitEvents(3)
        // For setCustomer, both the customer and the detail are expected to be the phone.
        tracking.trackCustomer(UserProfile.SAMPLE.copy(phone = Phone("79990001122")), true)
        awaitEvents(4)

        // Each track call is awaited before the next one is made, so the recorded order matches
        // the call order.
        assertEquals(
            listOf(
                "search $deviceId помада",
                "addToBasket 79990001122 42",
                "order 79990001122 1001:42x2",
                "setCustomer 79990001122 79990001122",
            ),
            server.state.trackedEvents.map { "${it.kind} ${it.customer} ${it.detail}" },
        )
    }
}
