package app.profile

import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.root.presentation.RootComponent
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
            d.tap("Москва")
            // The onboarding pages are closed one by one until the tabs show.
            val main = d.await {
                (d.activity.rootComponent.childStack.value.active.instance as? RootComponent.Child.Main)?.component
                    ?: null.also { if ("[Close]" in d.texts()) d.tap("[Close]") }
            }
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
