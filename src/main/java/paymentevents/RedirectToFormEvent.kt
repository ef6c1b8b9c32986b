/*
 * Defines the redirect_to_form event. Every variant is a PaymentEventMarker that records a
 * redirect type and the target app name. The three redirect variants also record the installed
 * apps as one joined string. The shared keys live in a private companion.
 */
package paymentevents

import analytics.PaymentEvent
import analytics.PaymentEventMarker

sealed class RedirectToFormEvent(
    override val additionalParams: Map<String, String>,
) : PaymentEvent(), PaymentEventMarker {
    override val name = "redirect_to_form"

    /**
     * joinToString uses its default ", " separator, so ["a","b"] becomes "a, b" and an empty list
     * becomes "".
     */
    data class Native(val appName: String, val appsList: List<String>) : RedirectToFormEvent(
        mapOf(
            TYPE to "native",
            REDIRECTION_APP_NAME to appName,
            INSTALLED_APPS_LIST to appsList.joinToString(),
        ),
    ) {
        override fun toString(): String {
            return "Native(appName=$appName, appsList=$appsList)"
        }
    }

    /**
     * The parameter map is built once, at construction. Later changes to this mutable list do not
     * reach additionalParams but do show in toString and equality.
     */
    data class ChromeTab(val appName: String, val appsList: MutableList<String>) : RedirectToFormEvent(
        mapOf(
            TYPE to "web",
            REDIRECTION_APP_NAME to appName,
            INSTALLED_APPS_LIST to appsList.joinToString(),
        ),
    ) {
        override fun toString(): String {
            return "ChromeTab(appName=$appName, appsList=$appsList)"
        }
    }

    /**
     * Same three keys as the other redirect variants, with the type set to account_manager.
     */
    data class AccountManager(val appName: String, val appsList: List<String>) : RedirectToFormEvent(
        mapOf(
            TYPE to "account_manager",
            REDIRECTION_APP_NAME to appName,
            INSTALLED_APPS_LIST to appsList.joinToString(),
        ),
    ) {
        override fun toString(): String {
            return "AccountManager(appName=$appName, appsList=$appsList)"
        }
    }

    /**
     * Has no installed_apps_list key. The app name has a default, so Error() still fills
     * redirection_app_name.
     */
    data class Error(val appName: String = "com.yandex.pay") : RedirectToFormEvent(
        mapOf(
            TYPE to "error",
            REDIRECTION_APP_NAME to appName,
        ),
    )

    /**
     * Keys shared by all variants. Being private, they are visible only inside this event
     * hierarchy.
     */
    private companion object {
        const val TYPE = "type"
        const val REDIRECTION_APP_NAME = "redirection_app_name"
        const val INSTALLED_APPS_LIST = "installed_apps_list"
    }
}
