/*
 * Registers the application-wide services in a Koin module, each as a single instance made on
 * first lookup unless marked to start with the container. Most entries delegate to a factory
 * object called with the Koin scope and the lookup parameters, so the factory resolves its own
 * dependencies. A `bind` also registers that same instance under an interface, so lookups by
 * either type share one object. The other entries are plain constructors whose arguments get()
 * fills by type from the container.
 */
package core

import analytics.EventHandler
import android.content.Context
import catalog.ui.TechTrackerInitializer
import applaunch.AppLaunchService
import catalog2.AuthRefresher
import catalog2.BooleanFlag
import catalog2.SplashStateProvider
import vpn.AndroidVpnRepository
import vpn.VpnRepository
import app.crashlytics.CrashlyticsService
import app.device.DeviceIdSource
import app.di8.AnalyticsServiceFactory
import app.di8.ContextStoreFactory
import app.di8.CoroutineScopeFactory
import app.di8.CrashlyticsInitializerFactory
import app.di8.CrashlyticsServiceFactory
import app.di8.DebugModeStatusFactory
import app.di8.DefaultEventHandlerFactory
import app.di8.DeviceInfoServiceFactory
import app.di8.ErrorHandlerFactory
import app.di8.FlowProviderFactory
import app.di8.EvroTorApiFactory
import app.di8.EvroTorTrackingFactory
import app.di8.InsiderEventHandlerFactory
import app.di8.LocationServiceFactory
import app.di8.MailLauncherFactory
import app.di8.MessageServiceFactory
import app.di8.NetworkConnectivityFactory
import app.di8.NotificationPermissionCheckerFactory
import app.di8.PaymentTracerFactory
import app.di8.StateHolderFactory
import app.di8.UserStorageFactory
import app.notification.permission.NotificationChecker
import app.external.AndroidExternalAppService
import app.external.ExternalAppService
import app.events3.FlowProvider
import app.debug.DebugTools
import app.network.AdTechService
import app.network.ApiServiceFactory
import app.resources.ApiServiceProvider
import app.network.AuthorizationInterceptor
import app.payment.trace.PaymentTracer
import app.permissions.PermissionService
import app.settings2.SettingsProvider
import location.LocationService
import me.brabebex.replica.network.NetworkConnectivityProvider
import mail.MailLauncher
import messages.MessageService
import performance.FirebasePerformanceMonitoring
import performance.PerformanceMonitoring
import org.koin.dsl.bind
import org.koin.dsl.module
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import telnotia.TelnoTiaManager

/**
 * The app-wide services: one instance of each for the whole application.
 */
object CoreModule {
    /**
     * In each definition, `this` is the Koin Scope and `it` the ParametersHolder given to the
     * lookup. A single builds its instance once, so parameters passed on later lookups are not
     * used.
     */
    val module = module {
        single { CoroutineScopeFactory(this, it) }
        single { MessageServiceFactory(this, it) } bind MessageService::class
        single { CrashlyticsServiceFactory(this, it) } bind CrashlyticsService::class
        single { ErrorHandlerFactory(this, it) }
        single { CrashlyticsInitializerFactory(this, it) }
        single { ContextStoreFactory(this, it) } bind SettingsProvider::class
        single { UserStorageFactory(this, it) }
        single { DeviceInfoServiceFactory(this, it) } bind DeviceIdSource::class
        single { DebugModeStatusFactory(this, it) }
        single { AnalyticsServiceFactory(this, it) } bind TrackingCallback::class
        // TechTrackerInitializer is first made from the package name of the container's Context,
        // and that result is then invoked with the scope and parameters like the other factories.
        single { TechTrackerInitializer(get<Context>().packageName)(this, it) }
        single { InsiderEventHandlerFactory(this, it) } bind EventHandler::class
        // Bound to app.events2.EventHandler, a different interface from the analytics.EventHandler
        // bound just above, so the two handlers are looked up separately.
        single { DefaultEventHandlerFactory().invoke(this, it) } bind app.events2.EventHandler::class
        single { EvroTorApiFactory(this, it) }
        single { EvroTorTrackingFactory(this, it) } bind EvroTorTracker::class
        single { PaymentTracerFactory(this, it) } bind PaymentTracer::class
        single { StateHolderFactory(this, it) }
        single { LocationServiceFactory(this, it) } bind LocationService::class
        single { MailLauncherFactory(this, it) } bind MailLauncher::class
        single { NotificationPermissionCheckerFactory(this, it) } bind NotificationChecker::class
        single { NetworkConnectivityFactory(this, it) } bind NetworkConnectivityProvider::class
        // get() resolves each argument by its parameter type, so every such type needs a
        // definition in a loaded module or creation throws at first lookup.
        single { PermissionService(get(), get()) }
        // The type argument registers this instance only as ExternalAppService, so a lookup by
        // AndroidExternalAppService does not find it.
        single<ExternalAppService> { AndroidExternalAppService(get()) }
        single { SplashStateProvider() }
        single { BooleanFlag() }
        single<PerformanceMonitoring> { FirebasePerformanceMonitoring() }
        single<VpnRepository> { AndroidVpnRepository(get()) }
        single { AppLaunchService(get()) }
        single { DebugTools() }
        // The refresher is built on this factory's clients, so it is looked up at the first refusal.
        single { AuthorizationInterceptor(get(), lazy { get<AuthRefresher>() }) }
        // All five arguments are resolved by type, in the constructor's order.
        single { ApiServiceFactory(get(), get(), get(), get(), get()) }
        // The caller's lookup parameters pass straight to ApiServiceProvider, but only those of
        // the first lookup are used, since the instance is then kept.
        single<AdTechService> { params -> ApiServiceProvider(this, params) }
        single { FlowProviderFactory(this, it) } bind FlowProvider::class
        // Made with the container (App.initKoin creates the eager instances), so it holds the
        // activity's pay launcher before a payment starts: an order paid from its details builds
        // the checkout flow, which takes this manager, just before starting the payment.
        single(createdAtStart = true) { TelnoTiaManager(get(), get(), get()) }
    }
}
