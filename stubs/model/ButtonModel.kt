// Stand-in for the Yandex Pay SDK's button model (named `model` in the tree; the SDK is not served
// by Maven Central): colour scheme, locale and personalization of the pay button.
package model

import java.util.Locale

enum class ColorScheme { SYSTEM, LIGHT, DARK }

enum class LocaleType { SYSTEM, RU, EN }

object LocaleCodes {
    /** The language code the button's texts and logo follow. */
    fun languageCode(locale: LocaleType): String = when (locale) {
        LocaleType.SYSTEM -> Locale.getDefault().language
        LocaleType.RU -> "ru"
        LocaleType.EN -> "en"
    }
}

/** The user's name, when known, and whether a guest card can pay. */
data class Personalization(val name: String?, val guestCardSatisfied: Boolean)
