package authtest

import android.content.Context
import app.auth.AuthTokenStore
import app.cart2.BasketApi
import app.crashlytics.CrashlyticsService
import app.debug.DebugTools
import app.device.DeviceId
import app.device.DeviceIdSource
import app.di8.componentFactoryModule
import app.errors.ErrorHandler
import app.external.AndroidExternalAppService
import app.external.ExternalAppService
import app.koin.modules.ReplicaModule
import app.network.ApiServiceFactory
import app.network.AuthorizationInterceptor
import app.permissions.PermissionService
import app.settings2.AndroidSettings
import app.settings2.SettingsProvider
import app.state2.StateHolder
import app.userinfo.UserStorage
import domain.DomainModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import me.brabebex.replica.client.ReplicaClient
import messages.MessageService
import messages.MessageServiceImpl
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import stubserver.ShopServer

/**
 * Starts the stub shop server and Koin with the program's module holders that compile, plus the
 * app-wide services that core.CoreModule (still left out) registers, built the same way.
 */
class AuthTestKoin {
    val server: ShopServer = ShopServer().start().also {
        System.setProperty(ShopServer.BASE_URL_PROPERTY, it.baseUrl)
    }

    private val core = module {
        single<Context> { RuntimeEnvironment.getApplication() }
        single<CoroutineScope> { MainScope() }
        single<MessageService> { MessageServiceImpl() }
        single<CrashlyticsService> {
            object : CrashlyticsService {
                override fun setCustomKey(key: String, value: String) = Unit
                override fun recordException(exception: Exception) = Unit
                override fun log(message: String) = Unit
            }
        }
        single { ErrorHandler(get(), get()) }
        single<SettingsProvider> {
            object : SettingsProvider {
                override fun openSettings(name: String) = openPlainSettings(name)
                override fun openPlainSettings(name: String) = AndroidSettings(
                    get<Context>().getSharedPreferences(name, Context.MODE_PRIVATE),
                    Dispatchers.Unconfined,
                )
            }
        }
        single<DeviceIdSource> {
            object : DeviceIdSource {
                override suspend fun getDeviceId() = DeviceId("device-1")
            }
        }
        single { UserStorage(get()) }
        single { StateHolder() }
        single { PermissionService(get(), get()) }
        single<ExternalAppService> { AndroidExternalAppService(get()) }
        single { DebugTools() }
        single { AuthorizationInterceptor(get<AuthTokenStore>()) }
        single { ApiServiceFactory(get(), get(), get(), get(), get()) }
        single { ReplicaClient() }
        single { get<ApiServiceFactory>().createService(BasketApi::class.java) }
    }

    fun start(vararg modules: Module): Koin = startKoin {
        modules(
            listOf(
                core, componentFactoryModule, app.di3.ModuleHolder.module, app.di7.appModule,
                DomainModule.module, ReplicaModule.module,
            ) + modules
        )
    }.koin

    fun stop() {
        org.koin.core.context.stopKoin()
        server.stop()
        System.clearProperty(ShopServer.BASE_URL_PROPERTY)
    }
}
