/*
 * Checks that PushRepositoryImpl keeps the stub server's push subscriptions in line with the token
 * and the signed-in phone. A new repository is built for every call, each with a fixed profile.
 * The token storage and server live for the whole test, so state carries over from one call to the
 * next. The calls run under runBlocking, and the server is stopped after each test.
 */
package push

import android.content.Context
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import catalog2.FlowHolder
import catalog2.Phone
import catalog2.Profile
import catalog2.UserProfile
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import deeplink.PushToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.ReplicaSettings
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer

/**
 * The push token is registered with the push service bound to the signed-in phone, replaced when
 * Firebase hands out a new one and unregistered after sign-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushRepositoryTest {

    private val server = ShopServer().start()
    private val context: Context = RuntimeEnvironment.getApplication()

    private val pushApi = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(PushApi::class.java)

    /**
     * Both settings methods open a plain SharedPreferences file under the given name.
     * Dispatchers.Unconfined runs their work in the caller's thread. The single storage instance
     * is what lets later repositories see the token saved by earlier ones.
     */
    private val storage = PushTokenStorageImpl(object : SettingsProvider {
        override fun openSettings(name: String) = openPlainSettings(name)

        override fun openPlainSettings(name: String) =
            AndroidSettings(context.getSharedPreferences(name, Context.MODE_PRIVATE), Dispatchers.Unconfined)
    })

    @After
    fun stopServer() = server.stop()

    /**
     * Each repository gets its own ReplicaClient, with a "profile" replica whose fetcher always
     * returns the given profile.
     */
    private fun repository(profile: Profile) = PushRepositoryImpl(context, pushApi, storage, object : FlowHolder {
        private val replica = ReplicaClient().createReplica("profile", ReplicaSettings()) { profile }
        override fun flow() = replica
    })

    /**
     * This is the sample profile with its phone replaced, so registrations are expected under
     * 79990001122.
     */
    private val signedIn = Profile.FullProfile(UserProfile.SAMPLE.copy(phone = Phone("79990001122")))

    @Test
    fun tokenFollowsTheSignedInPhone() = runBlocking {
        repository(signedIn).processPushToken(PushToken("token-1"))
        // The server records subscriptions as a map from token to phone.
        assertEquals(mapOf("token-1" to "79990001122"), server.state.pushSubscriptions)
        assertEquals(PushToken("token-1"), storage.loadToken()?.pushToken)

        // A new token from Firebase replaces the registered one.
        repository(signedIn).processPushToken(PushToken("token-2"))
        assertEquals(mapOf("token-2" to "79990001122"), server.state.pushSubscriptions)

        // The same token again changes nothing.
        repository(signedIn).processPushToken(PushToken("token-2"))
        // There is still exactly one entry, the same one as before.
        assertEquals(mapOf("token-2" to "79990001122"), server.state.pushSubscriptions)

        // After sign-out the periodic sync unregisters it.
        repository(Profile.Anonymous).processPushToken(null)
        // With no token and an anonymous profile, the registration is removed from the server and
        // the saved token is cleared.
        assertEquals(emptyMap<String, String>(), server.state.pushSubscriptions)
        assertNull(storage.loadToken())
    }

    @Test
    fun tokenWithoutPhoneIsNotRegistered() = runBlocking {
        // Without a phone, nothing is sent and nothing is saved.
        repository(Profile.Anonymous).processPushToken(PushToken("token-1"))
        assertEquals(emptyMap<String, String>(), server.state.pushSubscriptions)
        assertNull(storage.loadToken())
    }

    @Test
    fun tapIsReportedWithThePushId() = runBlocking {
        // The push id is forwarded to the server as given.
        repository(signedIn).trackTap("push-42")
        assertEquals(listOf("push-42"), server.state.pushTaps)
    }
}
