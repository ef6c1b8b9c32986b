/*
 * Turns redirect effects into the launch of the payment link passed in the activity intent,
 * opening it either in a custom tab or in an external app depending on the link's base URL and
 * query parameters. Only OpenRedirectApp is acted on, and nothing happens once the activity has
 * delivered a result or while it is waiting for one. Before launching, the view model's result
 * listener is told the redirect target and its state is set to WaitRedirectApp. RetryClickListener
 * clears waitingResult so that a resent effect gets through again.
 */
package chrometab

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import com.yandex.pay.internal.strategy.chrome.presentation.PaymentState
import com.yandex.pay.internal.strategy.chrome.presentation.RedirectEffect
import kotlinx.coroutines.flow.FlowCollector
import redirect.RedirectTarget
import session.Environment as ShopEnvironment

class NavigationEventCollector<T>(
    private val activity: ChromeTabPaymentActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The collector is generic but handles values only as RedirectEffect, so each emitted
        // value must be one for the cast to succeed.
        when (value as RedirectEffect) {
            is RedirectEffect.OpenRedirectApp -> {
                // After a result has been delivered, no further tab or app is opened.
                if (activity.resultDelivered) return
                if (!activity.waitingResult) {
                    // Without a payment_url extra, both branches below are skipped and nothing is
                    // launched.
                    val link = activity.intent.getStringExtra("payment_url")
                    val packageName = activity.intent.getStringExtra("browser_package_name")

                    // Payment link opened in a custom tab.
                    if (link != null) {
                        // The first two SDK environments use the sandbox, the third one production.
                        val baseUrlEnvironment = when (activity.lazyComponent.value.ordinal) {
                            0, 1 -> ShopEnvironment.SANDBOX
                            2 -> ShopEnvironment.PROD
                            else -> throw NoWhenBranchMatchedException()
                        }

                        val resultEnvironment: ShopEnvironment = baseUrlEnvironment
                        // The link qualifies only if its scheme, host and path equal the mobsdk
                        // base URL for the environment and all five parameters that
                        // PaymentUrlBuilder.buildPaymentUrl appends, other than metadata, are
                        // present.
                        if (Uri.parse(link).run {
                                val formattedBaseUrl = PaymentUrlBuilder.formatUrl(
                                    "https://mobsdk.%s/payment",
                                    resultEnvironment,
                                )
                                // Query string and fragment are left out, so only the part before
                                // the question mark is compared with the formatted base.
                                val currentBaseUrl = "${scheme}://$host$path"
                                formattedBaseUrl == currentBaseUrl &&
                                    getQueryParameter("link") != null &&
                                    getQueryParameter("sessionId") != null &&
                                    getQueryParameter("clientId") != null &&
                                    getQueryParameter("merchantId") != null &&
                                    getQueryParameter("contractVersion") != null
                            }
                        ) {
                            val customTabsIntent = CustomTabsIntent.Builder().build()
                            val intent = customTabsIntent.intent

                            // Add package.
                            intent.putExtra(
                                Intent.EXTRA_REFERRER,
                                "android-app://${activity.packageName}".toUri()
                            )
                            // The tab is pinned to the browser named in browser_package_name; a
                            // null extra leaves the package unset and lets the system choose.
                            intent.setPackage(packageName)

                            // If no view model is available, the tab still opens but the listener
                            // is not told and the state is not changed.
                            activity.getViewModel()?.apply {
                                resultListener?.onRedirect(RedirectTarget.CustomTab)
                                mutableState.value = PaymentState.WaitRedirectApp
                            }
                            intent.setData(Uri.parse("$link"))
                            // The options bundle from the built CustomTabsIntent supplies the
                            // tab's start animation.
                            activity.startActivity(intent, customTabsIntent.startAnimationBundle)
                            // Returning here ends handling, so the app-link check below runs only
                            // for links that failed the custom tab check.
                            return
                        }
                    }

                    // Payment link opened in an app.
                    if (link != null) {
                        // A link that matches neither the custom tab pattern nor the app pattern
                        // opens nothing and leaves the state unchanged.
                        val baseUrlEnvironment = when (activity.lazyComponent.value.ordinal) {
                            0, 1 -> ShopEnvironment.SANDBOX
                            2 -> ShopEnvironment.PROD
                            else -> throw NoWhenBranchMatchedException()
                        }

                        val resultEnvironment: ShopEnvironment =
                            baseUrlEnvironment

                        if (Uri.parse(link).run {
                                val formattedBaseUrl = PaymentUrlBuilder.formatUrl(
                                    "https://am.%s/open-payment",
                                    resultEnvironment
                                )

                                val currentBaseUrl = "${scheme}://$host$path"
                                // This pattern uses the am base URL and needs only pay_url and
                                // pay_session_id, so it is independent of the five custom tab
                                // parameters.
                                formattedBaseUrl == currentBaseUrl &&
                                    getQueryParameter("pay_url") != null &&
                                    getQueryParameter("pay_session_id") != null
                            }
                        ) {
                            // A plain view intent in the default category, limited to the same
                            // package extra, lets an app that handles the link take it instead of
                            // a tab.
                            val intent = Intent(Intent.ACTION_VIEW, link.toUri()).apply {
                                putExtra(
                                    Intent.EXTRA_REFERRER,
                                    "android-app://${activity.packageName}".toUri()
                                )
                                setPackage(packageName)
                                addCategory(Intent.CATEGORY_DEFAULT)
                            }

                            // The same bookkeeping as the custom tab path, except the reported
                            // target is App.
                            activity.getViewModel()?.apply {
                                resultListener?.onRedirect(RedirectTarget.App)
                                mutableState.value = PaymentState.WaitRedirectApp
                            }
                            activity.startActivity(intent)
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
