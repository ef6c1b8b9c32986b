/*
 * Builds the launch intent for a checkout flow and turns the activity result back into a
 * YPayResult. createIntent first stores the input in the PaymentSessionHolder held by the lazy
 * view model. It then walks the redirection config's required host apps in order and takes the
 * first one that is installed, enabled, signature-matched and new enough; failing that it uses a
 * browser strategy or the fallback. parseResult reads the result extras, reports an event and
 * clears the holder. Both methods, getSessionHandler and the redirect handler read everything back
 * from the holder's params, so setParams must run before any of them.
 */
package com.yandex.pay

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModelLazy
import authapp.AuthHostResolver
import authapp.AuthLaunchStrategy
import authhost.AuthHost
import browser.BrowserComparator
import browser.BrowserLaunchStrategy
import browser.BrowserResolver
import com.yandex.pay.core.models.ShortPersonalizationToken
import app.random.SdkComponent
import errors.SdkError
import events.PaymentEvent
import fallback.FallbackLaunchStrategy
import kotlinx.coroutines.launch
import payapp.PayHostResolver
import payapp.PayLaunchStrategy
import payhost.PayHost
import redirect.RedirectHandler
import redirectconfig.HostAppType
import redirection.RedirectionConfigProvider
import resolver.HostResolver
import resolver.LaunchStrategy
import session.PaymentInput
import session.PaymentSdkImpl
import session.PaymentSessionHolder
import session.SessionHandler
import signature.SignatureUtils
import utils.DebugInfo
import utils.PackageManagerUtils
import utils.SdkLog

/**
 * ActivityResultContract that launches the Yandex Pay checkout flow.
 */
public class PaymentContract internal constructor(
    val lazyHolder: ViewModelLazy<*>,
) : ActivityResultContract<PaymentInput, YPayResult>() {

    /**
     * Reassigned on every createIntent from the SDK component's factory. It stays null when the
     * holder has no params or the factory value is null.
     */
    var redirectHandler: RedirectHandler? = null

    /**
     * Apart from the analytics report and the async URL handling, the result depends only on the
     * config, the installed packages and the caller's meta-data. Any exception from the chosen
     * strategy's own intent building is absorbed by switching to the fallback.
     */
    override fun createIntent(
        context: Context,
        input: PaymentInput
    ): Intent {
        (lazyHolder.value as PaymentSessionHolder).setParams(input)

        // The URL handling is launched on the session handler's coroutine scope and not awaited,
        // so intent creation continues at once. Without a session handler the step is skipped.
        input.paymentUrlFlowData.let {
            getSessionHandler()?.let { sessionHandler ->
                val paymentUrl = it.paymentUrl
                sessionHandler.coroutineScopeProvider.get().launch {
                    sessionHandler.handlePaymentUrl(paymentUrl)
                }
            }
        }

        // Null when the SDK does not implement RedirectionConfigProvider or returns no config. In
        // that case the host-app loop is skipped entirely and selection goes straight to the
        // browser branch.
        val config = ((lazyHolder.value as PaymentSessionHolder).getParams()?.sdk as? RedirectionConfigProvider)
            ?.getRedirectionConfig()

        // A missing config is reported but does not stop the launch.
        if (config == null) {
            getSessionHandler()?.eventReporter?.let {
                it.reportError(SdkError.LoadFailure("RedirectionConfigLoadFailure"))
            }
        }

        // The `as` casts on the SDK and component throw if the params carry other types. Only the
        // factory lookup is null-tolerant.
        redirectHandler = (lazyHolder.value as PaymentSessionHolder).getParams()?.let { params ->
            val factory = ((params.sdk as PaymentSdkImpl).component as SdkComponent)
                .redirectHandlerFactory.value as RedirectHandler.Factory?
            factory?.create(context.applicationContext)
        }

        val hostResolver = HostResolver(context, config)
        // The label lets the loop below leave the whole block with the first non-null host
        // strategy, so list order sets priority.
        val strategy: LaunchStrategy = run resolve@{
            if (config != null) {
                // Both resolvers are lazy, so each is built only if an entry of its type appears,
                // and then shared by all such entries.
                val lazyYPayResolver = lazy {
                    PayHostResolver(hostResolver.context, config)
                }
                val lazyAMResolver = lazy {
                    AuthHostResolver(hostResolver.context)
                }
                // The index is stored in the resulting host, recording which config entry won.
                config.requiredHostApps.forEachIndexed { index, hostApp ->
                    val hostStrategy: LaunchStrategy? = when (hostApp.type) {
                        HostAppType.YANDEX_PAY -> {
                            val payResolver = lazyYPayResolver.value
                            val features = payResolver.features
                            val host: PayHost? = try {
                                // The config entry matches only an activity whose application
                                // package equals its package name. No match gives null, and the
                                // loop moves to the next entry.
                                val info = payResolver.resolveInfos.firstOrNull {
                                    TextUtils.equals(hostApp.packageName, it.activityInfo.applicationInfo.packageName)
                                }
                                if (info == null) {
                                    null
                                } else {
                                    val applicationInfo = info.activityInfo.applicationInfo
                                    var payHost: PayHost? = null
                                    if (applicationInfo.enabled) {
                                        val metaData = applicationInfo.metaData
                                        if (metaData != null && metaData.containsKey("com.yandex.pay.VERSION")) {
                                            val signatures = SignatureUtils.getSignatures(
                                                payResolver.packageManager,
                                                applicationInfo.packageName
                                            )
                                            // It is enough that any one expected signature appears
                                            // among the installed package's signatures.
                                            if (signatures != null && hostApp.signatures.any { signatures.contains(it) }) {
                                                val version = metaData.getInt("com.yandex.pay.VERSION")
                                                // For example, minPayVersion 3 with non-empty
                                                // features becomes 5, so an installed host reporting
                                                // version 4 is rejected. With no features, version 3
                                                // or higher passes.
                                                var minVersion = hostApp.minPayVersion
                                                // requested features need host version 5 or newer
                                                if (features.isNotEmpty()) {
                                                    minVersion = maxOf(minVersion, 5)
                                                }
                                                if (version >= minVersion) {
                                                    val activityInfo = info.activityInfo
                                                    // The intent is explicit, naming the matched package
                                                    // and activity, so no other app can receive it.
                                                    val paymentIntent = Intent("com.yandex.pay.PAYMENT")
                                                    paymentIntent.addCategory("android.intent.category.DEFAULT")
                                                    paymentIntent.setComponent(
                                                        ComponentName(
                                                            activityInfo.applicationInfo.packageName,
                                                            activityInfo.name
                                                        )
                                                    )
                                                    payHost = PayHost(
                                                        paymentIntent,
                                                        info.activityInfo.packageName,
                                                        version,
                                                        index
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    payHost
                                }
                            } catch (e: Exception) {
                                val message = "Error resolving Pay host '${hostApp.packageName}': ${e.message}"
                                SdkLog.d(tag = "YANDEX_PAY", msg = message, debug = DebugInfo(message))
                                null
                            }
                            if (host != null) {
                                // Only the resolved features are passed on. The second argument is
                                // always an empty set here.
                                PayLaunchStrategy(host, emptySet(), features)
                            } else {
                                null
                            }
                        }
                        HostAppType.AUTH_SDK -> {
                            val authResolver = lazyAMResolver.value
                            val packageManager = authResolver.packageManager
                            val host: AuthHost? = try {
                                val info = authResolver.resolveInfos.firstOrNull {
                                    TextUtils.equals(hostApp.packageName, it.activityInfo.applicationInfo.packageName)
                                }
                                if (info == null) {
                                    null
                                } else {
                                    val applicationInfo = info.activityInfo.applicationInfo
                                    var authHost: AuthHost? = null
                                    if (applicationInfo.enabled) {
                                        val metaData = applicationInfo.metaData
                                        // Both keys must exist, but only the internal version is
                                        // compared below.
                                        if (metaData != null &&
                                            metaData.containsKey("com.yandex.auth.VERSION") &&
                                            metaData.containsKey("com.yandex.auth.INTERNAL_VERSION")
                                        ) {
                                            val signatures = SignatureUtils.getSignatures(
                                                packageManager,
                                                applicationInfo.packageName
                                            )
                                            if (signatures != null && hostApp.signatures.any { signatures.contains(it) }) {
                                                // The threshold is the larger of the config minimum
                                                // and the fixed floor. For example, minAuthVersion
                                                // 70000 still requires 74306, while 80000 requires
                                                // 80000.
                                                val version = metaData.getInt("com.yandex.auth.INTERNAL_VERSION")
                                                // 74306 is the lowest accepted internal version of the auth host
                                                if (version >= maxOf(hostApp.minAuthVersion, 74306)) {
                                                    authHost = AuthHost(info.activityInfo.packageName, version, index)
                                                }
                                            }
                                        }
                                    }
                                    authHost
                                }
                            } catch (e: Exception) {
                                val message = "Error resolving AM host '${hostApp.packageName}': ${e.message}"
                                SdkLog.d(tag = "YANDEX_PAY", msg = message, debug = DebugInfo(message))
                                null
                            }
                            if (host == null) {
                                null
                            } else {
                                // The client ID comes from the calling app's own manifest
                                // meta-data. Without it a resolved auth host is discarded and the
                                // loop continues.
                                val clientId = PackageManagerUtils.getApplicationInfo(
                                    packageManager,
                                    authResolver.context.packageName
                                ).metaData.getString("com.yandex.auth.CLIENT_ID")
                                if (clientId == null) {
                                    null
                                } else {
                                    AuthLaunchStrategy(host, emptySet(), clientId)
                                }
                            }
                        }
                        // SBP entries never produce a strategy here, so they are always passed
                        // over.
                        HostAppType.SBP -> {
                            null
                        }
                    }
                    if (hostStrategy != null) {
                        return@resolve hostStrategy
                    }
                }
            }

            // Only an explicit false disables the browser. A null config compares unequal to
            // false, so the browser path is taken.
            if (config?.browserAllowed == false) {
                FallbackLaunchStrategy()
            } else {
                val browserContext = hostResolver.context
                val browserResolver = BrowserResolver(browserContext)
                // 131072 is PackageManager.MATCH_ALL
                val defaultBrowsers = browserResolver.filterBrowsers(
                    PackageManagerUtils.queryIntentActivities(
                        browserContext.packageManager,
                        Intent("android.intent.action.VIEW", Uri.parse("https://yandex.ru")),
                        131072L
                    )
                ).sortedWith(BrowserComparator())
                // This list comes from the match-all query sorted by BrowserComparator. It is
                // handed to the browser strategy regardless of which package is finally chosen.
                val browserPackages = defaultBrowsers.map { it.activityInfo.packageName }
                val defaultBrowser = defaultBrowsers.firstOrNull()?.activityInfo?.packageName
                // The second query, run with no flags, is consulted only when the first query
                // yields no browser.
                val anyBrowser = browserResolver.filterBrowsers(
                    PackageManagerUtils.queryIntentActivities(
                        browserContext.packageManager,
                        Intent("android.intent.action.VIEW", Uri.parse("https://yandex.ru")),
                        0L
                    )
                ).sortedWith(BrowserComparator()).firstOrNull()?.activityInfo?.packageName
                val browserPackage = defaultBrowser ?: anyBrowser
                val browserStrategy = if (browserPackage == null) {
                    null
                } else {
                    // Unlike the auth branch, missing meta-data here yields null instead of
                    // throwing.
                    val clientId = PackageManagerUtils.getApplicationInfo(
                        browserContext.packageManager,
                        browserContext.packageName
                    ).metaData?.getString("com.yandex.auth.CLIENT_ID")
                    // A browser without a client ID is unusable, which leaves the fallback
                    // strategy.
                    if (clientId != null) {
                        BrowserLaunchStrategy(browserPackage, clientId, browserPackages)
                    } else {
                        null
                    }
                }
                browserStrategy ?: FallbackLaunchStrategy()
            }
        }

        // The event reflects the selected strategy even if its intent creation then fails and the
        // fallback is used.
        getSessionHandler()?.eventReporter?.report(strategy.getAnalyticsEvent())

        // If building the strategy's intent throws, the fallback intent is returned instead. The
        // exception itself is not logged.
        val intent = try {
            strategy.createIntent(context, input)
        } catch (e: Exception) {
            FallbackLaunchStrategy().createIntent(context, input)
        }

        return intent
    }

    /**
     * Every path through this method reports an event and clears the holder, so a second call
     * finds no params and no session handler.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): YPayResult {
        // Wraps the token hand-off so it evaluates to Unit, whether or not a session handler
        // exists.
        val processPersonalizationTokenCallback = { token: ShortPersonalizationToken ->
            getSessionHandler()?.processPersonalizationToken(token)
            Unit
        }
        val result = when (resultCode) {
            // Only this code carries a payload. RESULT_OK falls into the else branch and becomes a
            // Failure, like any other unexpected code.
            Activity.RESULT_FIRST_USER -> {
                try {
                    // The personalization token is optional. Its value is rewrapped in a new
                    // ShortPersonalizationToken before being processed.
                    intent?.getParcelableExtra<ShortPersonalizationToken>("user_token")?.value?.let {
                        processPersonalizationTokenCallback(ShortPersonalizationToken(it))
                    }

                    // A missing result extra makes checkNotNull throw. That exception, like any
                    // other error while reading the extras, is caught and mapped to Failure.
                    checkNotNull(intent?.getParcelableExtra<YPayResult>("result_key"))
                } catch (t: Throwable) {
                    YPayResult.Failure("invalid intent parsing", null)
                }
            }
            Activity.RESULT_CANCELED -> {
                YPayResult.Cancelled
            }
            else -> {
                YPayResult.Failure("invalid result code", null)
            }
        }

        // Each result type maps to the matching PaymentEvent. Nothing is reported when there is no
        // session handler.
        with(getSessionHandler()?.eventReporter) {
            this?.report(
                when (result) {
                    is YPayResult.Success -> PaymentEvent.Success
                    is YPayResult.Cancelled -> PaymentEvent.Cancelled
                    is YPayResult.Failure -> PaymentEvent.Failure
                }
            )
        }

        (lazyHolder.value as PaymentSessionHolder).clear()

        // The result is returned after the holder is cleared, so it does not depend on session
        // state.
        return result
    }

    /**
     * The handler is looked up afresh on each call through params, the SDK, its component and the
     * provider, with nothing cached. The `as` casts throw if the SDK or component has another
     * type.
     */
    fun getSessionHandler(): SessionHandler? = (lazyHolder.value as PaymentSessionHolder).getParams()?.let {
        ((it.sdk as PaymentSdkImpl).component as SdkComponent).sessionHandlerProvider.get()
    }
}
