/*
 * Holds shared default values: system theme and UI mode, and a fixed payment session key.
 */
package app.telnotia

import com.yandex.pay.PaymentSessionKey

internal object Defaults {

    val defaultThemeMode = ThemeMode.SYSTEM

    val defaultUiMode = UiMode.SYSTEM

    val defaultSessionKey = PaymentSessionKey("TelnoTiaSessionKey")
}
