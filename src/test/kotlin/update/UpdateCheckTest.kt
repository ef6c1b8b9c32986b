package update

import app.auth.AuthTokenStore
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.errors.ErrorHandler
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.update.AppVersion
import app.update.AppVersionStatus
import app.update.UpdateRequirement
import catalog2.FeatureTogglesState
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import messages.MessageServiceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.ShopServer

/**
 * The app-update check through UpdateRepositoryImpl, built as app.di3 builds it, against the stub
 * shop server (hard and soft limits 1.0.0, Dolyame off).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateCheckTest {

    private val server = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }

    private val api = run {
        val settings = object : SettingsProvider {
            override fun openSettings(name: String) = openPlainSettings(name)
            override fun openPlainSettings(name: String) = AndroidSettings(
                RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE),
                Dispatchers.Unconfined,
            )
        }
        val crashlytics = object : CrashlyticsService {
            override fun setCustomKey(key: String, value: String) = Unit
            override fun recordException(exception: Exception) = Unit
            override fun log(message: String) = Unit
        }
        val device = object : DeviceIdSource {
            override suspend fun getDeviceId() = DeviceId("device-1")
        }
        ApiServiceFactory(
            DebugTools(), crashlytics, AuthorizationInterceptor(AuthTokenStore(settings)),
            ErrorHandler(MessageServiceImpl(), crashlytics), device,
        ).createPlainService(UpdateApi::class.java)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }

    @Test
    fun versionBelowTheHardLimitMustUpdateAndTheStatusSurvivesSaving() = runBlocking {
        val old = UpdateRepositoryImpl(AppVersion("0.9.5"), api)
        val status = old.getAppVersionStatus()
        assertEquals(UpdateRequirement.Hard, status.updateRequirement)
        assertEquals(server.state.data.versions.textHard, status.hardUpdateText)
        assertEquals(FeatureTogglesState(false), old.state.value)

        // The root saves this status in its navigation state.
        val json = Json.encodeToString(AppVersionStatus.AppVersionStatusSerializer, status)
        assertEquals(status, Json.decodeFromString(AppVersionStatus.AppVersionStatusSerializer, json))

        assertEquals(UpdateRequirement.None, UpdateRepositoryImpl(AppVersion("3.0.69"), api).getAppVersionStatus().updateRequirement)
    }
}
