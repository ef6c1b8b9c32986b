/*
 * MainActivity hosts the whole app and routes incoming links and pushes. onCreate initialises the
 * map SDK, attaches the shared state and flow holders to this activity until it is destroyed, and
 * builds the root component from factory-resolved dependencies. It then renders the root with
 * Compose, starts AppsFlyer, and hands the launch push payload and deep link to the root.
 * onNewIntent swaps in the new intent and runs the same two handlers, which fall back to reading
 * the current intent when given null. Both handlers use rootComponent, so they must run only after
 * onCreate assigns it.
 */
package com.valnodor.mobileapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import cloud.galvenor.mobile_sdk.Galvenor
import com.appsflyer.AppsFlyerLib
import app.resources.DeepLinkResultListener
import com.arkivanov.decompose.defaultComponentContext
import com.arkivanov.essenty.lifecycle.asEssentyLifecycle
import com.arkivanov.essenty.lifecycle.doOnDestroy
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import com.valnodor.mobileapp.features.root.presentation.RootContent
import com.yandex.mapkit.MapKitFactory
import app.deeplink2.DeeplinkSchemes
import app.deeplink2.WeblinkData
import app.di8.ComponentFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.component.get
import deeplink.PushRequest
import app.state2.StateHolder
import app.events3.FlowProviderImpl as FlowHolderImpl
import app.ui.theme.ThemeWrapper
import app.ui.utils.toStringMap

class MainActivity : ComponentActivity() {
    /**
     * Assigned once in onCreate. Calling either handler before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootComponent: RealRootComponent

    fun handleDeepLink(uri: Uri?) {
        // With no uri given, the current intent is used. A push URL reported by Galvenor wins over
        // intent.data, and if neither is present nothing happens.
        val deepLink: Uri = uri ?: run {
            if (Galvenor.onPushClicked(this, intent)) {
                Galvenor.getUrlFromPushIntent(intent)?.toUri()
            } else {
                intent.data
            } ?: return
        }
        // URIs whose scheme is not in DeeplinkSchemes.SCHEMES are dropped without any effect.
        if (deepLink.scheme in DeeplinkSchemes.SCHEMES) {
            // The link arrived directly in an intent, so it is marked non-deferred, unlike links
            // delivered later through the AppsFlyer listener.
            rootComponent.handleWeblinkData(WeblinkData(url = deepLink.toString(), isDeferred = false))
        }
    }

    /**
     * A null argument means the current intent's extras are read instead. A PushRequest is built
     * only when those extras contain "RR_NotificationId"; otherwise the method returns without
     * touching the root.
     */
    fun handlePushData(pushData: PushRequest?) {
        val promotionPushData: PushRequest = pushData ?: run {
            intent.extras?.toStringMap()?.let {
                if (it.containsKey("RR_NotificationId")) {
                    PushRequest(it)
                } else {
                    null
                }
            }
        } ?: return
        rootComponent.handlePushData(promotionPushData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AndroidX requires installSplashScreen to be called before super.onCreate.
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        MapKitFactory.initialize(this)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val stateKeeperHolder =
            this@MainActivity.application.getKoin().get<StateHolder>()
        val flowHolder = this@MainActivity.application.getKoin().get<FlowHolderImpl>()
        stateKeeperHolder.attachActivity(this@MainActivity)
        flowHolder.attachActivity(this@MainActivity)
        // PermissionService registers its permission launchers on the attached activity, which
        // the activity allows only before it starts: build it here, not when onboarding first asks.
        this@MainActivity.application.getKoin().get<app.permissions.PermissionService>()

        // The detach calls pair with the attach calls above, so neither holder stays bound to this
        // activity after it is destroyed.
        lifecycle.asEssentyLifecycle()
            .doOnDestroy {
                stateKeeperHolder.detachActivity()
                flowHolder.detachActivity()
            }

        // region Getting deeplink and push data
        val deepLink: Uri? = if (Galvenor.onPushClicked(this, intent)) {
            Galvenor.getUrlFromPushIntent(intent)?.toUri()
        } else {
            intent.data
        }


        val promotionPushData: PushRequest? = intent.extras?.toStringMap()?.let {
            if (it.containsKey("RR_NotificationId")) {
                PushRequest(it)
            } else {
                null
            }
        }
        // endregion


        val componentFactory = application.getKoin().get<ComponentFactory>()
        val componentContext = defaultComponentContext()
        // This flag is true if either value is present. For example, a plain launcher start with
        // no data and no "RR_NotificationId" extra gives false.
        val shouldProcessIntent = promotionPushData != null || deepLink != null

        // Root dependencies are resolved through the factory's Koin scope
        rootComponent = RealRootComponent(
            componentContext,
            shouldProcessIntent,
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
            componentFactory.get(),
        )

        setContent {
            ThemeWrapper(false) {
                RootContent(
                    component = rootComponent,
                )
            }
        }

        // The listener uses rootComponent, so subscribing has to come after rootComponent is
        // assigned. It keeps deferred links (first launch) for the root to replay after onboarding.
        AppsFlyerLib.getInstance().apply {
            this.subscribeForDeepLink(DeepLinkResultListener(this@MainActivity))
            this.start(applicationContext)
        }

        // Both handlers get the values computed above, so they do not read the intent again. The
        // push is delivered before the deep link.
        handlePushData(promotionPushData)
        handleDeepLink(deepLink)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, the null fallback in both handlers would re-read the intent that
        // first launched the activity instead of the new one.
        setIntent(intent)
        // Passing null makes each handler read the intent that was just set. A new intent carrying
        // neither a push nor a deep link leaves the root untouched.
        handlePushData(null)
        handleDeepLink(null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
