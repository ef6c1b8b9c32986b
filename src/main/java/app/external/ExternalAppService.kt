package app.external

/**
 * Hands an action over to another app: a browser, the dialer, a map, the system settings.
 * Each throws ExternalAppNotFoundException when no app can take it.
 */
interface ExternalAppService {
    fun openUrl(url: String)

    fun callPhone(phone: String)

    fun openMap(address: String)

    fun openAppSettings()
}
