package com.valnodor.mobileapp

import app.catalog.ui.MultiActionLambda
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import androidx.work.impl.model.WorkSpec
import di.AppModules
import app.network.AppInfo
import appmodule.AppModule
import async.TaskSource
import cloud.galvenor.mobile_sdk.GalvenorConfiguration
import cloud.galvenor.mobile_sdk.utils.h_2
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.valnodor.mobileapp.features.push.data.worker.UpdatePushTokenWorker
import com.useinsider.insider.j_2
import com.yandex.mapkit.MapKitFactory
import com.yandex.runtime.Runtime
import common.AppVersionDefinition
import common.ModuleFlattener
import compat.VersionCodes
import component.CartMainComponent
import app.di8.ComponentFactory
import component.KoinOwner
import app.catalog.urlcomponent.SwitchedComposableLambda
import app.di2.KoinContext
import core.CoreModule
import coroutines.CoroutineLauncher
import crashlytics.TaskSuccessListener
import crashreport.CrashlyticsProvider
import app.crashlytics.CrashlyticsService
import app.di.DataModule
import defaults.ComponentDefaults
import definition.BeanDefinition
import definition.DefinitionKind
import definition.QualifierResolver
import domain.DomainModule
import statekeeper.StateKeeperUtils
import app.events2.EventHandler
import extra.ExtraModules
import feature.FeatureModule
import firebase.FirebaseInitializer
import app.di3.ModuleHolder
import imagedecoder.FilterOutputHandler
import imagedecoder.ImageInterceptorFactory
import imageloader.ImageLoader
import imageloader.ImageLoaderBuilder
import imageloader.ImageLoaderConfig
import imageloader.ImageLoaderFactory
import inapp.InAppCallback
import inappcallbacks.CompositeInAppCallback
import inappcallbacks.LinkInAppCallback
import inappcallbacks.LogInAppCallback
import inappcallbacks.PayloadInAppCallback
import app.galvenor.GalvenorInAppHandler
import instance.InstanceContext
import instance.SingleInstanceFactory
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import koinmodules.KoinModules
import logging.LogSeverity
import logging.LogStore
import main.MainComponentImpl
import mindboxcore.InitTracker
import mindboxcore.GalvenorCore
import mindboxcore.GalvenorInitTask
import mindboxcore.PushServicesInitTask
import module.KoinModule
import pay.di.PayModuleHolder
import prefs.ProductStatus
import pushservice.PushServiceProvider
import registry.InstanceRegistry
import app.config.RemoteConfig
import app.koin.modules.ReplicaModule
import app.resources.AppIdResources
import runnables.UniqueWorkRunnable
import app.catalog2.ScreenRenderer
import sdkinfo.PackageNameUpdate
import sdklog.MindboxLogger
import sdklog.MindboxLogging
import app.search.di.SearchComponents
import shared.SharedModule
import shops.ui.ShopsSwitchLambda
import startup.StartupService
import app.update.AppVersion
import work.PeriodicWorkEnqueuer
import work.WorkOperation
import work.WorkScheduler
import java.util.concurrent.TimeUnit

class App : Application(), KoinOwner, ImageLoaderFactory {

    /**
     * Wraps the platform resources with the application id from the remote options; lazy so it is
     * built on the first getResources call, not at construction.
     */
    private val appResources by lazy {
        AppIdResources(
            super.getResources(),
            RemoteConfig.loadOptions().applicationId
        )
    }

    /**
     * Assigned only at the end of initKoin; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var koin: KoinContext

    override fun getResources(): Resources = appResources

    override fun createImageLoader(): ImageLoader {
        val loaderBuilder = ImageLoaderBuilder.Builder(this)
        val configBuilder = ImageLoaderConfig.Builder()
        val interceptorFactory = ImageInterceptorFactory.Builder(0)
        val factories = configBuilder.factories
        // Factories run in insertion order, so the interceptor factory comes before the filter
        // output handler.
        factories.add(interceptorFactory)
        factories.add(FilterOutputHandler.Builder())
        loaderBuilder.config = configBuilder.build()
        return loaderBuilder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Secondary processes stop after the base onCreate, so SDKs, DI and workers start only in
        // the main process.
        if (!Runtime.isMainProcess(this)) {
            return
        }
        // The same version string is passed to AppMetrica and to the AppVersion definition in
        // initKoin; all three must match.
        AppInfo.appVersion = "3.0.69"
        val severity = LogSeverity.Assert
        val logState = LogStore.state
        // Written under the state object's own lock, so a reader holding that lock never sees a
        // half-applied change.
        synchronized(logState) {
            logState.minSeverity = severity
        }
        AppMetrica.activate(
            this,
            AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withAppVersion("3.0.69")
                .build()
        )
        AppsFlyerLib
            .getInstance()
            .init("YOUR_APPSFLYER_DEV_KEY", null, applicationContext)
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
        FirebaseInitializer.initializeApp(this, RemoteConfig.loadOptions())
        // Koin must exist before any root-scope lookup below; resolving StartupService here is
        // done only to create it, and the result is unused.
        initKoin()
        koin.scopeRegistry.rootScope.get(StartupService::class) as StartupService

        // Enables Crashlytics data collection and updates the collection task state
        val crashlytics = CrashlyticsProvider.getInstance()
        val crashlyticsEnabled: Boolean = true
        val collector = crashlytics.core.dataCollectionArbiter
        synchronized(collector) {
            // Clearing fromManifest makes the explicit flag win over any manifest setting, and the
            // stored preference keeps it on for later launches.
            collector.fromManifest = false
            collector.collectionEnabled = crashlyticsEnabled
            val editor = collector.preferences.edit()
            editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            editor.apply()
            // Completes the collection task once when enabled; if collection was later disabled, a
            // fresh TaskSource replaces the signalled one so waiters block again.
            synchronized(collector.lock) {
                if (collector.isCollectionEnabled()) {
                    if (!collector.taskSignaled) {
                        collector.collectionTask.complete(null)
                        collector.taskSignaled = true
                    }
                } else if (collector.taskSignaled) {
                    collector.collectionTask = TaskSource()
                    collector.taskSignaled = false
                }
            }
        }
        // Set after initKoin because the instance comes from the root scope.
        CrashlyticsService.Holder.instance =
            koin.scopeRegistry.rootScope.get(CrashlyticsService::class) as CrashlyticsService
        j_2.d.c(this)
        val eventHandler = koin.scopeRegistry.rootScope.get(EventHandler::class) as EventHandler

        val appContext = applicationContext
        val galvenorBuilder = GalvenorConfiguration.Builder()
        // These defaults stay in the configuration whenever the package lookup below throws; the
        // catch only logs a warning.
        galvenorBuilder.b = "Unknown package name"
        galvenorBuilder.c = "Unknown version"
        galvenorBuilder.d = "?"
        galvenorBuilder.a = true
        try {
            val packageManager = appContext.packageManager
            val sdkInt = Build.VERSION.SDK_INT
            // API 33+ takes PackageInfoFlags; older levels use the int-flag overload.
            val packageInfo: PackageInfo = if (33 <= sdkInt) {
                packageManager.getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(appContext.packageName, 0)
            }
            galvenorBuilder.b = packageInfo.packageName.trim()
            galvenorBuilder.c = packageInfo.versionName?.trim() ?: "Unknown package name"
            // From API 28 the long version code is used; below that the int versionCode is widened
            // to Long.
            galvenorBuilder.d = if (sdkInt >= 28) {
                packageInfo.longVersionCode.toString().trim()
            } else {
                (if (sdkInt >= 28) VersionCodes.longVersionCode(packageInfo) else packageInfo.versionCode.toLong())
                    .toString()
                    .trim()
            }
            // Preferences are assigned only once, and only when the application context is an
            // Application.
            if (ProductStatus.preferences == null) {
                val context: Context? = appContext.applicationContext as? Application
                if (context != null) {
                    ProductStatus.preferences = context.getSharedPreferences("preferences", 0)
                }
            }
            h_2.a.d(PackageNameUpdate(0, galvenorBuilder.b))
        } catch (e: Exception) {
            MindboxLogger.logWarning(galvenorBuilder, "Getting app info failed. Identified as an unknown application")
        }
        val configuration = GalvenorConfiguration(galvenorBuilder)
        val galvenor = GalvenorCore
        val pushService = PushServiceProvider.instance
        val pushServices = listOf(pushService)
        MindboxLogging.logInfo(galvenor, "Initialization with application started")
        h_2.a.d(GalvenorInitTask(this, pushServices, configuration))
        val initPushServices = listOf(pushService)
        InitTracker.track("initPushServices", true)
        GalvenorCore.initComponents(this)
        val handlers = GalvenorCore.toPushServiceHandlers(initPushServices)
        val handlersHolder = GalvenorCore.pushServiceHandlers
        // Handlers are only stored once
        if ((handlersHolder.a as List<*>).isEmpty() && !handlers.isEmpty()) {
            handlersHolder.a = handlers
        }
        CoroutineLauncher.launch(
            GalvenorCore.coroutineScope,
            null,
            null,
            PushServicesInitTask(null, this, initPushServices),
            3
        )
        // All four callbacks are combined into one composite, so a single registration serves them
        // in the listed order.
        val inAppCallbacks = arrayOf<InAppCallback>(
            LinkInAppCallback(),
            PayloadInAppCallback(),
            LogInAppCallback(),
            GalvenorInAppHandler(eventHandler)
        )
        val inAppCallback = CompositeInAppCallback(inAppCallbacks)
        MindboxLogger.logInfo(galvenor, "registerInAppCallback")
        galvenor.inAppManager().registerCallback(inAppCallback)

        setupPush()

        // Periodic push token refresh every 7 days
        val workScheduler = WorkScheduler.getInstance(applicationContext)
        val unit = TimeUnit.DAYS
        val requestBuilder: WorkRequest.Builder<*, *> = PeriodicWorkRequest.Builder(UpdatePushTokenWorker::class.java)
        val workSpec = requestBuilder.c
        // Seven days is 604,800,000 ms, far above the 900,000 ms (15 min) floor, so the interval
        // stays 604,800,000 and none of the clamp warnings below fire.
        var repeatMillis = unit.toMillis(7L)
        val minInterval = 900000L
        val tag = WorkSpec.u
        if (repeatMillis < 900000L) {
            Logger.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        val intervalMillis = if (repeatMillis < 900000L) 900000L else repeatMillis
        if (repeatMillis < 900000L) {
            repeatMillis = 900000L
        }
        if (intervalMillis < 900000L) {
            Logger.d().g(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }
        // The interval is never stored below 900,000 ms, even if the repeat value is lowered
        // later.
        workSpec.h = if (intervalMillis >= 900000L) intervalMillis else minInterval
        if (repeatMillis < 300000L) {
            Logger.d().g(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }
        if (repeatMillis > workSpec.h) {
            Logger.d().g(tag, "Flex duration greater than interval duration; Changed to " + intervalMillis)
        }
        // Flex is clamped to [300,000, interval]; with 604,800,000 on both sides the flex window
        // covers the whole 7-day interval.
        workSpec.i = repeatMillis.coerceIn(300000L, workSpec.h)
        // Zero initial delay, so the first run is eligible as soon as the constraints hold.
        val delayedBuilder = requestBuilder.f(0L, TimeUnit.SECONDS) as PeriodicWorkRequest.Builder
        val networkType = NetworkType.CONNECTED
        val request = ((delayedBuilder.e(
            Constraints(networkType, false, false, false, false, -1L, -1L, emptySet())
        ) as PeriodicWorkRequest.Builder)
            .d(BackoffPolicy.LINEAR, 6L, TimeUnit.HOURS) as PeriodicWorkRequest.Builder)
            .a() as PeriodicWorkRequest
        val operation = WorkOperation()
        val enqueueTask = PeriodicWorkEnqueuer(request, workScheduler, operation, 0)
        // Enqueueing happens on the scheduler's serial executor, so it stays ordered with other
        // scheduler work instead of running on the main thread.
        workScheduler.taskExecutor.serialExecutor.execute(
            UniqueWorkRunnable(workScheduler, operation, enqueueTask, request, 1)
        )
    }


    private fun initKoin() {
        val koinContext = KoinContext()
        val moduleList = listOf(
            StateKeeperUtils.module(ComponentFactory(1)),
            ModuleHolder.module,
            CoreModule.module,
            FeatureModule.module,
            StateKeeperUtils.module(DataModule(1, 0)),
            AppModules.module,
            SharedModule.module,
            KoinModules.module,
            DomainModule.module,
            ComponentDefaults.module,
            SearchComponents.searchModule,
            AppModule.module,
            PayModuleHolder.module,
            ReplicaModule.module,
            ExtraModules.module,
            StateKeeperUtils.module(MainComponentImpl(4, packageName))
        )
        // A LinkedHashSet drops modules included more than once while keeping the listed order for
        // registration.
        val moduleSet = LinkedHashSet<KoinModule>()
        ModuleFlattener.flatten(moduleList, moduleSet)
        val instanceRegistry = koinContext.instanceRegistry
        for (module in moduleSet) {
            for ((key, factory) in module.mappings) {
                InstanceRegistry.saveMapping(instanceRegistry, key, factory)
            }
            for (factory in module.eagerInstances) {
                // Keyed by the definition's hash, so the same eager definition from several
                // modules is created only once.
                instanceRegistry.eagerInstances[factory.beanDefinition.hashCode()] = factory
            }
        }
        val scopeRegistry = koinContext.scopeRegistry
        for (module in moduleSet) {
            scopeRegistry.scopeDefinitions.addAll(module.scopes)
        }

        // Root scope instances: application, context, app version and the cart component
        val applicationQualifier = instanceRegistry.koin.scopeRegistry.rootScope.scopeQualifier
        val applicationDefinition = BeanDefinition(
            applicationQualifier,
            Application::class,
            SwitchedComposableLambda(4, this),
            DefinitionKind.Scoped,
            emptyList()
        )
        val applicationFactory = SingleInstanceFactory(applicationDefinition)
        InstanceRegistry.saveMapping(
            instanceRegistry,
            QualifierResolver.indexKey(Application::class, applicationQualifier),
            applicationFactory
        )
        // With emptyList() as secondary types this loop adds nothing; it only matters if extra
        // bound types are given.
        for (type in applicationDefinition.secondaryTypes) {
            InstanceRegistry.saveMapping(
                instanceRegistry,
                QualifierResolver.indexKey(type, applicationDefinition.scopeQualifier),
                applicationFactory
            )
        }

        val contextQualifier = instanceRegistry.koin.scopeRegistry.rootScope.scopeQualifier
        val contextDefinition = BeanDefinition(
            contextQualifier,
            Context::class,
            ScreenRenderer(2, this),
            DefinitionKind.Scoped,
            emptyList()
        )
        val contextFactory = SingleInstanceFactory(contextDefinition)
        InstanceRegistry.saveMapping(
            instanceRegistry,
            QualifierResolver.indexKey(Context::class, contextQualifier),
            contextFactory
        )
        for (type in contextDefinition.secondaryTypes) {
            InstanceRegistry.saveMapping(
                instanceRegistry,
                QualifierResolver.indexKey(type, contextDefinition.scopeQualifier),
                contextFactory
            )
        }

        // Drops any suffix after the first dash: "3.0.69-rc1" becomes "3.0.69"; a string with no
        // dash, as here, is kept whole.
        val appVersion = AppVersion("3.0.69".substringBefore("-"))
        val versionQualifier = instanceRegistry.koin.scopeRegistry.rootScope.scopeQualifier
        val versionDefinition = BeanDefinition(
            versionQualifier,
            AppVersion::class,
            AppVersionDefinition(3, appVersion),
            DefinitionKind.Scoped,
            emptyList()
        )
        val versionFactory = SingleInstanceFactory(versionDefinition)
        InstanceRegistry.saveMapping(
            instanceRegistry,
            QualifierResolver.indexKey(AppVersion::class, versionQualifier),
            versionFactory
        )
        for (type in versionDefinition.secondaryTypes) {
            InstanceRegistry.saveMapping(
                instanceRegistry,
                QualifierResolver.indexKey(type, versionDefinition.scopeQualifier),
                versionFactory
            )
        }

        val cartMainComponent = CartMainComponent(koinContext)
        val cartQualifier = instanceRegistry.koin.scopeRegistry.rootScope.scopeQualifier
        val cartDefinition = BeanDefinition(
            cartQualifier,
            CartMainComponent::class,
            ShopsSwitchLambda(3, cartMainComponent),
            DefinitionKind.Scoped,
            emptyList()
        )
        val cartFactory = SingleInstanceFactory(cartDefinition)
        InstanceRegistry.saveMapping(
            instanceRegistry,
            QualifierResolver.indexKey(CartMainComponent::class, cartQualifier),
            cartFactory
        )
        for (type in cartDefinition.secondaryTypes) {
            InstanceRegistry.saveMapping(
                instanceRegistry,
                QualifierResolver.indexKey(type, cartDefinition.scopeQualifier),
                cartFactory
            )
        }

        val logger = koinContext.logger
        logger.log("Create eager instances ...")
        val start = System.nanoTime()
        // Eager instances are created only after every mapping exists, then cleared so they are
        // never built again.
        val eagerInstances = instanceRegistry.eagerInstances
        val factories = eagerInstances.values
        if (!factories.isEmpty()) {
            val registryKoin = instanceRegistry.koin
            val instanceContext = InstanceContext(registryKoin.logger, registryKoin.scopeRegistry.rootScope, null)
            for (factory in factories) {
                factory.get(instanceContext)
            }
        }
        eagerInstances.clear()
        // nanoTime difference divided by 1e6 gives milliseconds, e.g. 12,500,000 ns logs as 12.5
        // ms.
        logger.log("Koin created eager instances in " + (System.nanoTime() - start) / 1E06 + " ms")
        // Published last, so the koin property never exposes a half-registered context.
        koin = koinContext
    }

    private fun setupPush() {
        val messaging = FirebaseMessaging.getInstance()
        val task: Task<String> = messaging.f()
        val onTokenReceived = MultiActionLambda(7, this)
        task.g(TaskSuccessListener(onTokenReceived))
    }
}
