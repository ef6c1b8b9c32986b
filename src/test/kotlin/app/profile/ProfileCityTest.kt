package app.profile

import com.valnodor.mobileapp.features.main.presentation.MainComponent
import drive.Drive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From MainActivity: after the first launch's Москва, Казань chosen from the profile's city row is
 * the customer's city on the server, in the profile and in the Home header.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileCityTest {
    @Test
    fun aCityChosenFromTheProfileIsKept() {
        val d = Drive()
        try {
            val main = d.toMain()
            main.selectTab(MainComponent.Tab.Profile)
            d.tap("Москва")
            d.tap("Казань")
            d.await(what = "Казань in the profile") { d.texts().takeIf { "Казань" in it && "Москва" !in it } }
            assertEquals(listOf("Казань"), d.server.state.cities.values.map { d.server.state.city(it)?.name })
            main.selectTab(MainComponent.Tab.Home)
            d.waitText("Ваш город: Казань")
        } finally {
            d.stop()
        }
    }
}
