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

    /** A new e-mail to the address, with the subject and text filled in where given. */
    fun sendEmail(email: String, subject: String?, body: String?)

    /** A chat with the shop's support line in WhatsApp, Telegram or VK. */
    fun openWhatsApp()

    fun openTelegram()

    fun openVk()
}
