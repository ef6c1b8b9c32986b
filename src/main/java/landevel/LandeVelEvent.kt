/*
 * Analytics events for a flow that leaves the app for a browser tab or account manager and later
 * returns. Each nested subtype fixes its name and description. Subtypes that carry a value turn it
 * into one string param, so a null redirectId is sent as the text "null".
 */
package landevel

import analytics.AnalyticsEvent
import analytics.ReportableEvent

/**
 * Base for these events; the description is only a constructor argument and is not kept in a
 * property.
 */
open class LandeVelEvent(
    override val additionalParams: Map<String, String>,
    override val name: String,
    description: String,
) : AnalyticsEvent() {

    /**
     * Shortcut for events with no extra data: passes an empty parameter map.
     */
    constructor(name: String, description: String) : this(emptyMap(), name, description)

    /** Получили ид редиректа с бэкенда */
    data class GotRedirectId(val redirectId: String?) : LandeVelEvent(
        additionalParams = mapOf("redirect_id" to redirectId.toString()),
        name = "got_redirect_id",
        description = "Получили redirect_id с бэкенда",
    ), ReportableEvent

    /** Редирект в хром */
    data object OpenChromeTab : LandeVelEvent(
        name = "open_chrome_tab",
        description = "Ушли в хромтабу на оплату",
    ), ReportableEvent

    /** Редирект в аккаунт менеджер */
    data object OpenAccountManager : LandeVelEvent(
        name = "open_account_manager",
        description = "Ушли в account manager на оплату",
    ), ReportableEvent

    /** Возврат из веба */
    data class ReturnFromWeb(val byDeeplink: Boolean) : LandeVelEvent(
        additionalParams = mapOf("by_deep_link" to byDeeplink.toString()),
        name = "return_from_web",
        description = "Вернулись в апп мерча",
    ), ReportableEvent
}
