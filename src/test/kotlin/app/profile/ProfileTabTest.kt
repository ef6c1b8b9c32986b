package app.profile

import app.beauty2.BeautyServicesComponent
import app.beauty2.RealBeautyServicesComponent
import app.news2.NewsId
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile tab, built as the main component builds it through createProfileComponent: it opens
 * on the profile, and its screen requests open the content area's children with their data from
 * the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileTabTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    @Test
    fun opensTheProfileAndItsContentChildren() = with(env) {
        signIn("79990000031")
        val outputs = mutableListOf<ProfileComponent.Request>()
        val profile = profile(outputs)
        val main = (profile.active() as ProfileComponent.Child.Main).component
        await { main.profileState.value.data }

        // The profile's shops entry: the shops map with the server's shops.
        main.onHelpClick()
        val shops = (profile.active() as ProfileComponent.Child.Shops).component
        val map = (shops.childStack.value.active.instance as ShopsComponent.Child.Map).component
        assertEquals(server.state.data.shops.size, await { map.locationFlow.value.data }.size)

        // The events, over the profile: the calendar from the server.
        profile.onDebugModeClicked()
        val events = (profile.active() as ProfileComponent.Child.Events).component
        val list = (events.childStack.value.active.instance as EventsComponent.Child.List).component
        assertEquals(14, await { list.eventsState.value.data }.days.size)
        // Back from the events leads to the profile.
        assertTrue(profile.childStack.value.backStack.last().instance is ProfileComponent.Child.Main)

        // The beauty services; their "find a shop" opens the profile's shops.
        profile.onOrderClicked(0L)
        val beauty = (profile.active() as ProfileComponent.Child.BeautyServices).component
        assertTrue(beauty.childStack.value.active.instance is BeautyServicesComponent.Child.Details)
        profile.onHelpClicked()
        assertTrue(profile.active() is ProfileComponent.Child.Shops)
        assertEquals(emptyList<ProfileComponent.Request>(), outputs)
    }

    /** A beauty service opens the details of the id it is clicked with. */
    @Test
    fun aServiceOpensTheDetailsOfItsId() = with(env) {
        val profile = profile()
        profile.onOrderClicked(7L)
        val beauty = (profile.active() as ProfileComponent.Child.BeautyServices).component
        assertEquals(RealBeautyServicesComponent.ChildConfig.Details(NewsId(7L)), beauty.childStack.value.active.configuration)
    }
}
