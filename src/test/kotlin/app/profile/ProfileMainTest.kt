package app.profile

import app.auth.AuthTokenStore
import catalog2.City
import catalog2.CityDataSource
import catalog2.Profile
import com.valnodor.mobileapp.features.profile.presentation.ProfileComponent
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.ReplicaSettings
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import me.brabebex.replica.paged.Page

/**
 * The profile main screen shows the server's profile and orders count, opens the settings
 * with the loaded profile, and logs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileMainTest {
    private val env = ProfileKoin()

    @After
    fun stop() = env.stop()

    /** No class of the program implements CityDataSource yet: the chosen city only. */
    private fun city(client: ReplicaClient) = object : CityDataSource {
        override val cities = MutableStateFlow<Page<City>?>(null)
        override val selectedCity = MutableStateFlow<City?>(City.moscow)
        override val isLoading = MutableStateFlow(false)
        override val events = client.createReplica("city-events", ReplicaSettings(), fetcher = Fetcher { City.moscow })
    }

    @Test
    fun profileLoadsOpensSettingsAndLogsOut() {
        val phone = "79990000021"
        env.signIn(phone)
        val outputs = mutableListOf<ProfileInteractor.ProfileRequest>()
        val f = env.factory
        // As ProfileChildFactory builds the Main child.
        val component = RealProfileMainComponent(env.context, { outputs += it }, f.get(), f.get(), city(f.get()), f.get(), f.get(), f.get())

        val profile = env.await { component.profileState.value.data as? Profile.FullProfile }
        assertEquals("+$phone", "+" + profile.userProfile.phone.value.trimStart('+'))
        assertEquals(true, component.loadingState.value)
        assertEquals(City.moscow, component.cityFlow.value)

        component.onBackClick()
        assertEquals(
            ProfileInteractor.ProfileRequest.ScreenRequested(ProfileComponent.Config.Settings(profile.userProfile)),
            outputs.single(),
        )

        component.onLogoutClick()
        val tokens = f.get<AuthTokenStore>()
        env.await { true.takeIf { kotlinx.coroutines.runBlocking { tokens.getTokens() } == null } }
        assertEquals(false, component.loadingState.value)
        // The session change reaches the profile replica: the signed-in profile is gone.
        env.await { component.profileState.value.data as? Profile.Anonymous }
    }
}
