package core

import analytics.EventHandler
import applaunch.AppLaunchService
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
import app.di8.EvroTorApiFactory
import app.di8.EvroTorTrackingFactory
import app.di8.FlowProviderFactory
import app.di8.InsiderEventHandlerFactory
import app.di8.LocationServiceFactory
import app.di8.MailLauncherFactory
import app.di8.MessageServiceFactory
import app.di8.NotificationPermissionCheckerFactory
import app.di8.PaymentTracerFactory
import app.di8.StateHolderFactory
import app.di8.UserStorageFactory
import app.events3.FlowProvider
import app.notification.permission.NotificationChecker
import app.external.AndroidExternalAppService
import app.external.ExternalAppService
import app.debug.DebugTools
import app.network.AdTechService
import app.network.ApiServiceFactory
import app.resources.ApiServiceProvider
import app.network.AuthorizationInterceptor
import app.payment.trace.PaymentTracer
import app.permissions.PermissionService
import app.settings2.SettingsProvider
import location.LocationService
import mail.MailLauncher
import messages.MessageService
import performance.FirebasePerformanceMonitoring
import performance.PerformanceMonitoring
import org.koin.dsl.bind
import org.koin.dsl.module
import veltanix.EvroTorTracker
import veltanix.TrackingCallback

/**
 * The app-wide services: one instance of each for the whole application.
 */
object CoreModule {
    val module = module {
        single(definition = CoroutineScopeFactory)
        single(definition = MessageServiceFactory) bind MessageService::class
        single(definition = CrashlyticsServiceFactory) bind CrashlyticsService::class
        single(definition = ErrorHandlerFactory)
        single(definition = CrashlyticsInitializerFactory)
        single(definition = ContextStoreFactory) bind SettingsProvider::class
        single(definition = UserStorageFactory)
        single(definition = DeviceInfoServiceFactory) bind DeviceIdSource::class
        single(definition = DebugModeStatusFactory)
        single(definition = AnalyticsServiceFactory) bind TrackingCallback::class
        single(definition = InsiderEventHandlerFactory) bind EventHandler::class
        single(definition = DefaultEventHandlerFactory()) bind app.events2.EventHandler::class
        single(definition = EvroTorApiFactory)
        single(definition = EvroTorTrackingFactory) bind EvroTorTracker::class
        single(definition = FlowProviderFactory) bind FlowProvider::class
        single(definition = PaymentTracerFactory) bind PaymentTracer::class
        single(definition = StateHolderFactory)
        single(definition = LocationServiceFactory) bind LocationService::class
        single(definition = MailLauncherFactory) bind MailLauncher::class
        single(definition = NotificationPermissionCheckerFactory) bind NotificationChecker::class
        single { PermissionService(get(), get()) }
        single<ExternalAppService> { AndroidExternalAppService(get()) }
        single { SplashStateProvider() }
        single { BooleanFlag() }
        single<PerformanceMonitoring> { FirebasePerformanceMonitoring() }
        single<VpnRepository> { AndroidVpnRepository(get()) }
        single { AppLaunchService(get()) }
        single { DebugTools() }
        single { AuthorizationInterceptor(get()) }
        single { ApiServiceFactory(get(), get(), get(), get(), get()) }
        single<AdTechService> { params -> ApiServiceProvider(this, params) }
    }
}
