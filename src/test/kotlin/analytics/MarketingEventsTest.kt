package analytics

import app.profile.ProfileKoin
import app.profile.club.ProfileClubComponent
import cloud.galvenor.mobile_sdk.Galvenor
import com.useinsider.insider.j_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A screen's marketing events reach both SDKs through the handlers the app's modules register:
 * the marketing SDK records the named event, the CRM queues the operation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarketingEventsTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun openingTheClubPageReachesTheMarketingSdkAndTheCrm() {
        val events = j_2.d.events.size
        val operations = Galvenor.pendingOperations.size
        val f = env.factory

        // As ProfileChildFactory builds the Club child.
        ProfileClubComponent(env.context, f.get(), f.get(), f.get(), f.get(), f.get(), f.get())

        assertEquals(listOf("open_evip_page"), j_2.d.events.drop(events).map { it.name })
        assertEquals(listOf("OpenEVIPPage"), Galvenor.pendingOperations.drop(operations).map { it.systemName })
    }
}
