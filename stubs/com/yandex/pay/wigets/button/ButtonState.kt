// Stand-in for the Yandex Pay SDK's pay-button states (com.yandex.pay.wigets.button; the SDK is not
// served by Maven Central): what the button shows and how its host configured it, and the state
// flow item its store publishes.
package com.yandex.pay.wigets.button

import model.ColorScheme
import model.LocaleType
import model.Personalization

class ButtonState(
    val attributeKey: AttributeKey,
    val personalization: Personalization,
    var hostConfig: HostConfig,
) {
    enum class AttributeKey { CONTENT, SPINNER, PROGRESS }

    data class HostConfig(
        val colorScheme: ColorScheme,
        val cornerRadius: Float,
        val hasOutlineBorder: Boolean,
        val locale: LocaleType,
    )
}

/** Minified name of the button state. */
typealias b_2 = ButtonState

/** One state of the pay button as its store publishes it. */
data class YPayButtonState(val contentState: ButtonState.AttributeKey, val personalization: Personalization) {
    data class Personalization(val cashbackText: String?, val hasSplitLabel: Boolean)
}
