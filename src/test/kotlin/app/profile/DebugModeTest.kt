/*
 * Signs in and loads orders from the profile repository while debug mode is off, expecting the
 * server's promo codes. It then builds the debug component and flips its switch through the
 * composed screen's toggle node. It waits until both the component and the status provider report
 * debug mode on, and finally reloads until the repository returns the sample promo codes.
 */
package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.club.Promocode
import app.debug.DebugModeScreen
import app.debug.RealDebugModeComponent
import catalog2.DebugModeStatusProvider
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

/** The screen's debug switch is stored, and the data layers then answer with sample data. */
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
        // With debug mode off, the orders come from the server, so their numbers are the server's
        // promo codes.
        val served = env.load { repository.ordersFlow.getData() }
        assertEquals(env.server.state.data.promoCodes.map { it.code }.toSet(), served.map { it.number }.toSet())

        // As ProfileChildFactory builds the DebugMode child.
        val component = RealDebugModeComponent(env.context, f.get(), f.get())
        // Debug mode starts off.
        assertFalse(component.state.value)

        val screen = env.show { DebugModeScreen(component) }
        val texts = env.texts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Режим отладки", "Включить режим отладки")))

        // The toggleable node is the switch; its click action is invoked directly rather than by a
        // touch.
        env.nodes(screen).first { SemanticsProperties.ToggleableState in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        env.await { component.state.value.takeIf { it } }
        // The status provider, resolved from Koin, must also see the flag, because the data layers
        // read it from there.
        env.await { f.get<DebugModeStatusProvider>().debugModeEnabled.takeIf { it } }
        // The switch drops the cached data; a load still running then is cancelled, so ask again.
        env.await { runCatching { env.load { repository.ordersFlow.getData() } }.getOrNull()?.takeIf { it == Promocode.promocodes } }
    }

}
