package app.profile

import app.club.Promocode
import app.debug.RealDebugModeComponent
import catalog2.DebugModeStatusProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profile.ProfileRepository

/** Job 7: the debug switch is stored, and the data layers then answer with sample data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugModeTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun switchingDebugModeOnServesSampleData() {
        env.signIn()
        val f = env.factory
        val repository = f.get<ProfileRepository>()
        val served = runBlocking { repository.ordersFlow.getData() }
        assertEquals(env.server.state.data.promoCodes.map { it.code }.toSet(), served.map { it.number }.toSet())

        // As ProfileChildFactory builds the DebugMode child.
        val component = RealDebugModeComponent(env.context, f.get(), f.get())
        assertFalse(component.state.value)

        component.onDebugModeChangeClick(true)
        env.await { component.state.value.takeIf { it } }
        assertTrue(f.get<DebugModeStatusProvider>().debugModeEnabled)
        assertEquals(Promocode.promocodes, runBlocking { repository.ordersFlow.getData() })
    }
}
