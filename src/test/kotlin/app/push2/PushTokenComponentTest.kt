package app.push2

import app.profile.ProfileKoin
import com.valnodor.mobileapp.features.push.createProcessPushTokenComponent
import deeplink.PushToken
import deeplink.StoredToken
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import push.PushTokenStorage

/**
 * The root's push token component, created as the root creates it: on start it syncs the stored
 * token with the session, and a token left registered by a signed-out user is unregistered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushTokenComponentTest {

    private val app = ProfileKoin()

    @After
    fun stop() = app.stop()

    @Test
    fun startUnregistersTheTokenOfASignedOutUser() {
        // The token an earlier session registered for its phone; nobody is signed in now.
        app.server.state.pushSubscriptions["fcm-1"] = "79990000005"
        app.load { app.koin.get<PushTokenStorage>().saveToken(StoredToken(PushToken("fcm-1"), "79990000005", System.currentTimeMillis())) }

        app.factory.createProcessPushTokenComponent(app.context)

        // Unregistered on the server, then dropped from the storage.
        app.await { app.server.state.pushSubscriptions.takeIf { it.isEmpty() } }
        app.await { true.takeIf { runBlocking { app.koin.get<PushTokenStorage>().loadToken() } == null } }
    }
}
