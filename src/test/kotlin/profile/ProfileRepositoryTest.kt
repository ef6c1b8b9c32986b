/*
 * Runs ProfileRepositoryImpl against a stub shop server as a signed-in user. The server is started
 * and a bearer token obtained at field initialisation, before the Retrofit ProfileApi is built.
 * Each test builds its own repository inside runTest, reads data through its replica flows and
 * then checks the server's stored profile. The base-URL system property is set while the API is
 * built and cleared in the @After method, after the server stops.
 */
package profile

import stubtest.PlainTestSettings
import app.auth.AuthRepository
import captcha.verification.CodeCheckResult
import captcha.verification.SendCodeResult
import app.crashlytics.CrashlyticsService
import app.network.ApiBaseUrl
import app.settings2.SettingsProvider
import app.userinfo.UserStorage
import catalog2.AuthState
import catalog2.DebugModeStatusProvider
import catalog2.Email
import catalog2.Profile
import catalog2.SessionFlowSource
import catalog2.Subscription
import catalog2.UserName
import errorparser.BffErrorParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.json.Json
import me.brabebex.replica.client.ReplicaClient
import network.retrofit.JsonConverterFactory
import network.retrofit.ServerErrorCallAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.ShopServer
import kotlin.time.Duration.Companion.seconds

/**
 * The profile repository against the stub shop server, signed in: the profile loads and updates,
 * subscriptions toggle, promo codes list, and a malformed e-mail is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileRepositoryTest {

    private val server = ShopServer().start()
    private val phone = "79990000002"
    /**
     * The login goes straight through the server's state: sendCode issues a code, login exchanges
     * it, and the first element of the returned pair is the token that the API sends.
     */
    private val token = server.state.run { login(phone, sendCode(phone)).first }

    private val api = run {
        // This is set before the Retrofit builder below runs, so it is already in place when
        // ApiBaseUrl.resolve is called.
        System.setProperty(ShopServer.BASE_URL_PROPERTY, server.baseUrl)
        // The interceptor adds the same bearer header to every request. The call adapter turns
        // error responses into server errors through BffErrorParser, with a lenient Json that
        // ignores unknown keys.
        Retrofit.Builder()
            .baseUrl(ApiBaseUrl.resolve("https://api.shop.example/"))
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }.build())
            .addCallAdapterFactory(ServerErrorCallAdapterFactory(BffErrorParser(jsonParser = Json { ignoreUnknownKeys = true })))
            .addConverterFactory(JsonConverterFactory())
            .build()
            .create(ProfileApi::class.java)
    }

    private val settingsProvider: SettingsProvider = PlainTestSettings

    /**
     * The session flow never emits, and the user flow is fixed at true, so the repository always
     * sees a signed-in user.
     */
    private val signedIn = object : SessionFlowSource {
        override val sessionFlow = emptyFlow<AuthState>()
        override val userFlow = MutableStateFlow(true)
    }

    /**
     * A no-op: keys, exceptions and log lines are all dropped.
     */
    private val crashlytics = object : CrashlyticsService {
        override fun setCustomKey(key: String, value: String) = Unit
        override fun recordException(exception: Exception) = Unit
        override fun log(message: String) = Unit
    }

    /** The repository holds it but calls none of it. */
    private val unusedAuth = object : AuthRepository {
        // Each member throws IllegalStateException through error(), so a test fails if the
        // repository calls into auth.
        override suspend fun requestConfirmationCode(phoneNumber: String, token: String): SendCodeResult = error("unused")
        override suspend fun logout(allDevices: Boolean): Unit = error("unused")
        override suspend fun loginByConfirmationCode(phoneNumber: String, confirmationCode: String, rememberMe: Boolean): CodeCheckResult = error("unused")
        override suspend fun unificationCartRequest(): Unit = error("unused")
    }

    /**
     * The ReplicaClient runs on backgroundScope, so its coroutines are cancelled when runTest
     * finishes. The same client is shared with DebugModeStatusProvider, and both storages use
     * PlainTestSettings.
     */
    private fun TestScope.repository(): ProfileRepositoryImpl {
        val client = ReplicaClient(coroutineScope = backgroundScope)
        return ProfileRepositoryImpl(
            client,
            signedIn,
            unusedAuth,
            api,
            UserStorage(settingsProvider),
            ProfileStorage(settingsProvider),
            crashlytics,
            DebugModeStatusProvider(settingsProvider, backgroundScope, client),
        )
    }

    @After
    fun stop() {
        // The server is stopped first, and the property is cleared afterwards so the next test
        // sets it afresh.
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun profileLoadsAndUpdates() = runTest(timeout = 20.seconds) {
        val repository = repository()
        // The cast throws ClassCastException if the repository yields anything but a full profile.
        val profile = (repository.flow.getData() as Profile.FullProfile).userProfile
        assertEquals(phone, profile.phone.value)
        // The stub server gives the card the phone number as its id, so the expected value is
        // 79990000002 as a Long.
        assertEquals(phone.toLong(), profile.norviTec?.cardId?.value)

        repository.updateUserProfile(profile.copy(firstName = UserName("Анна"), email = Email("anna@mail.example")), true)
        assertEquals("Анна", server.state.profile(phone).firstName)
        assertEquals("anna@mail.example", server.state.profile(phone).email)
        // forceRefresh makes the repository fetch from the server again instead of returning the
        // value already loaded.
        val reloaded = (repository.flow.getData(forceRefresh = true) as Profile.FullProfile).userProfile
        assertEquals("Анна", reloaded.firstName?.value)
    }

    @Test
    fun subscriptionsToggle() = runTest(timeout = 20.seconds) {
        val repository = repository()
        // A fresh account starts with all three subscriptions off.
        assertEquals(Subscription(false, false, false), repository.flow2.getData())

        repository.load(Subscription(emailSubscription = true, smsSubscription = false, pushSubscription = true))
        assertEquals(true, server.state.profile(phone).pushSubscription)
        // The server's push flag is checked first. The forced refresh then confirms that the
        // repository reads the new state back.
        assertEquals(Subscription(true, false, true), repository.flow2.getData(forceRefresh = true))
    }

    @Test
    fun promoCodesList() = runTest(timeout = 20.seconds) {
        val codes = repository().ordersFlow.getData()
        // Both sides are compared as sets, so order and duplicate codes do not matter.
        assertEquals(server.state.data.promoCodes.map { it.code }.toSet(), codes.map { it.number }.toSet())
    }

    @Test
    fun malformedEmailIsRefused() = runTest(timeout = 20.seconds) {
        val repository = repository()
        val profile = (repository.flow.getData() as Profile.FullProfile).userProfile
        // fail throws AssertionError, which is not an Exception, so the catch below cannot swallow
        // it. Any Exception from the update counts as a refusal.
        try {
            repository.updateUserProfile(profile.copy(email = Email("no-at-sign")), false)
            fail("a malformed e-mail was accepted")
        } catch (e: Exception) {
            // refused by the server
        }
        // The refused update must leave the stored e-mail unset.
        assertEquals(null, server.state.profile(phone).email)
    }
}
