package authtest

import android.app.Application
import android.content.Context
import app.update.AppVersion
import android.os.Looper
import app.crashlytics.CrashlyticsService
import app.di8.appKoinModules
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import kotlinx.coroutines.Dispatchers
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import java.time.Duration
import stubserver.ShopServer
import stubserver.ShopState

/**
 * The stub shop server and Koin with the program's module list (app.di8.appKoinModules, as far as
 * it compiles), plus what App.initKoin declares (application, context, version); Crashlytics and the settings keep
 * nothing secret under Robolectric, where Firebase and the Android keystore are absent.
 */
class AuthTestKoin(state: ShopState = ShopState.load()) {
    val server: ShopServer = ShopServer(state).start().also {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl)
    }

    private val host = module {
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single<SettingsProvider> {
            object : SettingsProvider {
                override fun openSettings(name: String) = openPlainSettings(name)
                override fun openPlainSettings(name: String) = AndroidSettings(
                    get<Context>().getSharedPreferences(name, Context.MODE_PRIVATE),
                    Dispatchers.Unconfined,
                )
            }
        }
    }

    init {
        // App.onCreate activates AppMetrica before anything tracks an event.
        AppMetrica.activate(
            RuntimeEnvironment.getApplication(),
            AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build(),
        )
    }

    fun start(vararg modules: Module): Koin = startKoin {
        allowOverride(true)
        modules(appKoinModules() + host + modules)
        // As App.initKoin declares them.
        koin.declare<Application>(RuntimeEnvironment.getApplication())
        koin.declare<Context>(RuntimeEnvironment.getApplication())
        koin.declare(AppVersion("3.0.69"))
    }.koin

    /** Runs the main looper (the components' scope) until [done], for at most 10 s. */
    /** Runs the main looper (moving its clock on by [step], when given) until [done] or 10 s. */
    fun idleUntil(step: Duration? = null, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
    }

    /** As [idleUntil], failing the test when [done] never holds. */
    fun awaitTrue(step: Duration? = null, done: () -> Boolean) {
        idleUntil(step, done)
        assertTrue("condition not reached", done())
    }

    /** As [awaitTrue], returning what [value] gives once it gives something. */
    fun <T : Any> await(step: Duration? = null, value: () -> T?): T {
        var result: T? = null
        awaitTrue(step) { value()?.also { result = it } != null }
        return result!!
    }

    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
        // What the closed screens and the stopped server still post runs here, not in the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }
}
