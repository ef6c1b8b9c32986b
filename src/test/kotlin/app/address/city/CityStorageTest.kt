/*
 * Checks that CityStorage keeps the chosen city across instances, and that saving a city whose
 * region fields are null clears the region saved before rather than keeping it. Every CityStorage
 * in the test is a new instance, so each read must come from the preferences opened through the
 * settings provider. Dispatchers.Unconfined lets each write finish before the next read starts.
 */
package app.address.city

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import catalog2.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityStorageTest {

    private val application: Application = ApplicationProvider.getApplicationContext()

    private val settingsProvider = object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)

        override fun openPlainSettings(name: String) =
            AndroidSettings(application.getSharedPreferences(name, Context.MODE_PRIVATE), Dispatchers.Unconfined)
    }

    @Test
    fun chosenCityIsRestoredAndDropsEarlierRegionWhenTheNewOneHasNone() = runBlocking {
        // Fresh Robolectric preferences hold no city, so the first read returns null.
        assertNull(CityStorage(settingsProvider).getCity())

        CityStorage(settingsProvider).setCity(
            City(name = "Казань", region = "Татарстан", cityFias = "kazan-fias", regionFias = "tatarstan-fias")
        )
        assertEquals(
            City(name = "Казань", region = "Татарстан", cityFias = "kazan-fias", regionFias = "tatarstan-fias"),
            CityStorage(settingsProvider).getCity()
        )

        // Here region and regionFias are null; the equality below fails if the earlier region
        // values survive this save.
        CityStorage(settingsProvider).setCity(City(name = "Москва", region = null, cityFias = "moscow-fias", regionFias = null))
        assertEquals(
            City(name = "Москва", region = null, cityFias = "moscow-fias", regionFias = null),
            CityStorage(settingsProvider).getCity()
        )
    }
}
