package com.valnodor.mobileapp

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.VideoFrameDecoder
import app.network.AppInfo
import app.di8.appKoinModules
import cloud.galvenor.mobile_sdk.Galvenor
import cloud.galvenor.mobile_sdk.GalvenorConfiguration
import cloud.galvenor.mobile_sdk.utils.i_2
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.valnodor.mobileapp.features.push.data.worker.UpdatePushTokenWorker
import com.useinsider.insider.j_2
import com.yandex.mapkit.MapKitFactory
import com.yandex.runtime.Runtime
import androidx.core.content.pm.PackageInfoCompat
import app.di8.ComponentFactory
import component.KoinOwner
import app.crashlytics.CrashlyticsService
import app.events2.EventHandler
import inapp.InAppCallback
import inappcallbacks.CompositeInAppCallback
import inappcallbacks.LinkInAppCallback
import inappcallbacks.LogInAppCallback
import inappcallbacks.PayloadInAppCallback
import app.galvenor.GalvenorInAppHandler
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import co.touchlab.kermit.Severity
import logging.LogStore
import prefs.ProductStatus
import pushservice.PushServiceProvider
import app.config.RemoteConfig
import app.resources.AppIdResources
import sdklog.MindboxLogger
import sdklog.MindboxLogging
import app.crashlytics.CrashlyticsInitializer as StartupService
import app.update.AppVersion
import java.util.concurrent.TimeUnit
import org.koin.core.Koin
import org.koin.core.context.startKoin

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
    override lateinit var koin: Koin

    override fun getResources(): Resources = appResources

    override fun newImageLoader(): ImageLoader =
        // Coil tries the added decoders in order: animated GIFs first, then video frames.
        ImageLoader.Builder(this)
            .components {
                add(GifDecoder.Factory(false))
                add(VideoFrameDecoder.Factory())
            }
            .build()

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
        val severity = Severity.Assert
        val logState = LogStore.state
        // Written under the state object's own lock, so a reader holding that lock never sees a
        // half-applied change.
        synchronized(logState) {
            logState.minSeverity = severity
        }
        // AppMetrica takes only a key in its UUID form; this placeholder has that form.
        AppMetrica.activate(
            this,
            AppMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000")
                .withAppVersion("3.0.69")
                .build()
        )
        AppsFlyerLib
            .getInstance()
            .init("YOUR_APPSFLYER_DEV_KEY", null, applicationContext)
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
        FirebaseApp.initializeApp(this, RemoteConfig.loadOptions())
        // Koin must exist before any root-scope lookup below; resolving StartupService (the
        // Crashlytics initializer, whose init does the work) here is
        // done only to create it, and the result is unused.
        initKoin()
        koin.get(StartupService::class) as StartupService

        // Enables Crashlytics data collection; the stored preference keeps it on for later launches
        // and wins over any manifest setting.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Set after initKoin because the instance comes from the root scope.
        CrashlyticsService.Holder.instance =
            koin.get(CrashlyticsService::class) as CrashlyticsService
        j_2.d.c(this)
        val eventHandler = koin.get(EventHandler::class) as EventHandler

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
            galvenorBuilder.c = packageInfo.versionName?.trim() ?: "Unknown version"
            // From API 28 the long version code is used; below that the int versionCode is widened
            // to Long.
            galvenorBuilder.d = if (sdkInt >= 28) {
                packageInfo.longVersionCode.toString().trim()
            } else {
                (if (sdkInt >= 28) PackageInfoCompat.getLongVersionCode(packageInfo) else packageInfo.versionCode.toLong())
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
        } catch (e: Exception) {
            MindboxLogger.logWarning(galvenorBuilder, "Getting app info failed. Identified as an unknown application")
        }
        val configuration = GalvenorConfiguration(galvenorBuilder)
        val pushServices = listOf(PushServiceProvider.instance)
        MindboxLogging.logInfo(Galvenor, "Initialization with application started")
        Galvenor.init(this, configuration, pushServices)
        // All four callbacks are combined into one composite, so a single registration serves them
        // in the listed order.
        val inAppCallbacks = arrayOf<InAppCallback>(
            LinkInAppCallback(),
            PayloadInAppCallback(),
            LogInAppCallback(),
            GalvenorInAppHandler(eventHandler)
        )
        val inAppCallback = CompositeInAppCallback(inAppCallbacks)
        MindboxLogger.logInfo(Galvenor, "registerInAppCallback")
        Galvenor.registerInAppCallback(inAppCallback)

        setupPush()

        // Periodic push token refresh every 7 days; the flex window covers the whole interval.
        // Zero initial delay, so the first run is eligible as soon as the constraints hold.
        val request = PeriodicWorkRequest.Builder(UpdatePushTokenWorker::class.java, 7L, TimeUnit.DAYS)
            .setInitialDelay(0L, TimeUnit.SECONDS)
            .setConstraints(Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, emptySet()))
            .setBackoffCriteria(BackoffPolicy.LINEAR, 6L, TimeUnit.HOURS)
            .build()
        WorkManager.getInstance(applicationContext)
            .enqueueUniquePeriodicWork(PUSH_TOKEN_WORK, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    private fun initKoin() {
        val moduleList = appKoinModules()
        // Loaded in the listed order (a module included more than once is loaded once), then the
        // root-scope instances are declared and the eager instances created.
        // Published last, so the koin property never exposes a half-registered context.
        koin = startKoin {
            modules(moduleList)
            // Root scope instances: application, context, app version and the component factory
            koin.declare<Application>(this@App)
            koin.declare<Context>(this@App)
            // Drops any suffix after the first dash: "3.0.69-rc1" becomes "3.0.69"; a string with
            // no dash, as here, is kept whole.
            koin.declare(AppVersion("3.0.69".substringBefore("-")))
            koin.declare(ComponentFactory(koin))
        }.koin
    }

    private fun setupPush() {
        val messaging = FirebaseMessaging.getInstance()
        val task: Task<String> = messaging.token
        // The CRM SDK takes the new token for its push service on its own launcher.
        task.addOnSuccessListener { token ->
            i_2.b { Galvenor.updatePushToken(this@App, token, PushServiceProvider.instance.serviceName) }
        }
    }

    private companion object {
        const val PUSH_TOKEN_WORK = "UpdatePushTokenWorker"
    }
}
