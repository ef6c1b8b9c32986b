/*
 * Checks that AnalyticsServiceImpl hands each event only to the trackers whose provider it lists,
 * and adds the user's and the device's values to its params. Two recording trackers take the place
 * of the provider trackers. UserStorage is backed by Robolectric shared preferences on
 * Dispatchers.Unconfined, so the user that setUserInfo stores can be read at once. The service
 * runs on a TestScope with a StandardTestDispatcher, whose queued coroutines run only when
 * advanceUntilIdle is called, so every assertion comes after that call.
 */
package analytics3

import android.content.Context
import app.analytics3.AnalyticsTracker
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.user.UserInfo
import app.userinfo.UserStorage
import catalog2.Phone
import catalog2.UserName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every event goes to the trackers of the systems it names, with the user's and the device's
 * parameters added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsServiceTest {

    /**
     * Appends every event it receives, in order, so the test can read which events the service
     * delivered to this provider.
     */
    private class RecordingTracker(override val provider: AnalyticsProvider) : AnalyticsTracker {
        val events = mutableListOf<AnalyticsEvent>()
        override fun track(event: AnalyticsEvent) {
            events += event
        }
    }

    /**
     * Both open methods return plain preference-backed settings on Dispatchers.Unconfined, so
     * reads and writes resume on the calling thread.
     */
    private val userStorage = UserStorage(object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)

        override fun openPlainSettings(name: String) = AndroidSettings(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
            Dispatchers.Unconfined,
        )
    })

    @Test
    fun eventsReachTheirSystemsWithTheUserParams() {
        runBlocking { userStorage.setUserInfo(UserInfo(Phone("79990001122"), UserName("Анна"), null, null)) }
        val metrica = RecordingTracker(AnalyticsProvider.AppMetrica)
        val appsFlyer = RecordingTracker(AnalyticsProvider.AppsFlyer)
        val scope = TestScope(StandardTestDispatcher())
        val service = AnalyticsServiceImpl(linkedSetOf(metrica, appsFlyer), userStorage, scope)

        // This event passes no systems argument, so its default set applies; the assertions below
        // show that set includes the first provider but not the second.
        service.handleEvent(AnalyticsEvent("open_cart", mapOf("items" to Param.IntParam(2))))
        service.handleEvent(AnalyticsEvent("purchase", systems = setOf(AnalyticsProvider.AppsFlyer)))
        scope.advanceUntilIdle()

        assertEquals(listOf("open_cart"), metrica.events.map { it.name })
        assertEquals(listOf("purchase"), appsFlyer.events.map { it.name })
        // single() also fails unless the first tracker received exactly one event; its params hold
        // the event's own entry plus the added user and device keys.
        val params = metrica.events.single().params!!
        assertEquals(Param.IntParam(2), params["items"])
        assertEquals(Param.StringParam("Анна"), params["user_name"])
        // The phone leaves the app only as its MD5 digest.
        assertEquals(Param.StringParam("2774a54dece18d0b8d344d56517b8906"), params["user_phone"])
        assertTrue(params.containsKey("device_model"))
    }
}
