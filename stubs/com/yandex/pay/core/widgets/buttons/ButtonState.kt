// Stand-in for the Yandex Pay SDK's main-button state (com.yandex.pay.core.widgets.buttons; the
// SDK is not served by Maven Central): status, layout, text and theme of the main button.
package com.yandex.pay.core.widgets.buttons

data class ButtonState(
    val status: Status = Status.ENABLED,
    val layoutMode: LayoutMode = LayoutMode.COMMON,
    val text: String = "",
    val isDark: Boolean = false,
) {
    enum class Status { ENABLED, DISABLED, LOADING }

    enum class LayoutMode { COMMON, LOGO }

    companion object {
        val DEFAULT = ButtonState()
    }
}

/** The state of an enabled or disabled main button showing text. */
fun MainButtonState(isEnabled: Boolean, text: String): ButtonState =
    ButtonState(status = if (isEnabled) ButtonState.Status.ENABLED else ButtonState.Status.DISABLED, text = text)
