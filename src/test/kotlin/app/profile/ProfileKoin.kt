package app.profile

import android.content.Context
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.content.ContentApi
import app.content.ToolbarCategoriesRepository
import app.content.ToolbarCategoriesRepositoryImpl
import app.debug.DebugTools
import app.di8.ComponentFactory
import app.di8.DebugModeStatusFactory
import app.di8.DefaultEventHandlerFactory
import app.di8.DeviceInfoServiceFactory
import app.di8.ErrorHandlerFactory
import app.di8.MessageServiceFactory
import app.di8.UserStorageFactory
import app.di8.componentFactoryModule
import app.device.DeviceIdSource
import app.external.AndroidExternalAppService
import app.external.ExternalAppService
import app.koin.modules.ReplicaModule
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.crashlytics.CrashlyticsService
import analytics3.AnalyticsEvent
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import domain.DomainModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.brabebex.replica.client.ReplicaClient
import messages.MessageService
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import profile.ProfileApi
import profile.ProfileRepository
import profile.ProfileRepositoryImpl
import profile.ProfileStorage
import stubserver.ShopServer
import veltanix.TrackingCallback

/**
 * The profile area's tests: the stub shop server, and Koin with the program's modules that
 * compile (component factory, replica, sign-in) plus the core and profile entries of
 * core.CoreModule and appmodule.AppModule, which are still left out.
 */
class ProfileKoin(vararg extra: Module) {
    val server: ShopServer = ShopServer().start().also { System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl) }
    val scope = CoroutineScope(Dispatchers.Unconfined)
    val events = mutableListOf<AnalyticsEvent>()

    private val core = module {
        single<Context> { ApplicationProvider.getApplicationContext() }
        single { scope }
        single { MessageServiceFactory(this, it) } bind MessageService::class
        // Firebase is not started under Robolectric: as the other tests, a Crashlytics that keeps nothing.
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single { ErrorHandlerFactory(this, it) }
        single<SettingsProvider> {
            object : SettingsProvider {
                override fun openSettings(name: String) = openPlainSettings(name)
                override fun openPlainSettings(name: String) =
                    AndroidSettings(get<Context>().getSharedPreferences(name, Context.MODE_PRIVATE), Dispatchers.Unconfined)
            }
        }
        single { UserStorageFactory(this, it) }
        single { DeviceInfoServiceFactory(this, it) } bind DeviceIdSource::class
        single { DebugModeStatusFactory(this, it) }
        single<TrackingCallback> { object : TrackingCallback { override fun handleEvent(event: AnalyticsEvent) { events += event } } }
        single<ExternalAppService> { AndroidExternalAppService(get()) }
        single { DefaultEventHandlerFactory().invoke(this, it) } bind app.events2.EventHandler::class
        single { DebugTools() }
        single { AuthorizationInterceptor(get()) }
        single { ApiServiceFactory(get(), get(), get(), get(), get()) }
        single { ReplicaClient(coroutineScope = get()) }
        single { get<ApiServiceFactory>().createService(app.cart2.BasketApi::class.java) }
        single { get<ApiServiceFactory>().createService(ProfileApi::class.java) }
        single { get<ApiServiceFactory>().createService(ContentApi::class.java) }
        single<ToolbarCategoriesRepository> { ToolbarCategoriesRepositoryImpl(get(), get(), get()) }
        single { ProfileStorage(get()) }
        single { ProfileRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(ProfileRepository::class)
    }

    val koin: Koin = startKoin {
        modules(listOf(componentFactoryModule, ReplicaModule.module, DomainModule.module, core, ordersCountModule(this@ProfileKoin)) + extra)
    }.koin

    val factory: ComponentFactory = koin.get()

    /** A resumed component context, as the profile stack hands to its children. */
    val context = DefaultComponentContext(LifecycleRegistry().apply { resume() })

    /** Signs the phone in through the app's AuthRepository with the code the server sent. */
    /** The signed-in customer, as the server keys its orders. */
    var owner = ""

    fun signIn(phone: String = "79990000002") = runBlocking {
        owner = "+$phone"
        val auth = koin.get<AuthRepository>()
        auth.requestConfirmationCode(phone, "captcha-token")
        auth.loginByConfirmationCode(phone, server.state.codeFor("+$phone")!!, true)
    }

    /** Runs the main looper (the components' scope) until [check] gives a value, for at most 10 s. */
    fun <T : Any> await(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }
}
