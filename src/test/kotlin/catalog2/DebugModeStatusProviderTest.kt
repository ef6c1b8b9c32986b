/*
 * Checks that DebugModeStatusProvider takes its flag from the "enable" key of the "debug-mode"
 * settings. It also checks that it drops a replica client's cached data only when
 * updateDebugModeValue finds the stored flag changed. One SettingsProvider, backed by the
 * application's SharedPreferences, serves both the test and the provider, so a value the test
 * writes is what the provider reads next, including the second provider built at the end.
 */
package catalog2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.ReplicaSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebugModeStatusProviderTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    private val settingsProvider = object : SettingsProvider {
        // Both kinds of settings open the same private preferences file for a name, so whichever
        // one the provider asks for, it sees the test's writes.
        override fun openSettings(name: String) = openPlainSettings(name)

        override fun openPlainSettings(name: String) =
            AndroidSettings(application.getSharedPreferences(name, Context.MODE_PRIVATE), Dispatchers.Unconfined)
    }

    @Test
    fun switchingDebugModeDropsCachedDataOnlyWhenTheFlagChanges() = runBlocking {
        // Unconfined runs the client's work on the calling thread up to its first suspension, so
        // states can be asserted right after each call.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val client = ReplicaClient(coroutineScope = scope)
        val replica = client.createReplica("profile", ReplicaSettings(), fetcher = Fetcher { "fetched" })
        replica.setData("cached")
        val settings = settingsProvider.openPlainSettings("debug-mode")

        val provider = DebugModeStatusProvider(settingsProvider, scope, client)
        assertFalse(provider.debugModeEnabled)

        // Unchanged flag: the cache stays.
        provider.updateDebugModeValue()
        assertEquals("cached", replica.stateFlow.value.data?.value)

        // Written before the update, so the provider compares its current false with a stored
        // true.
        settings.putBoolean("enable", true)
        provider.updateDebugModeValue()
        assertTrue(provider.debugModeEnabled)
        assertNull(replica.stateFlow.value.data)

        // A new provider starts from the stored flag.
        assertTrue(DebugModeStatusProvider(settingsProvider, scope, client).debugModeEnabled)
    }
}
