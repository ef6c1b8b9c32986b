package banner

import buttons.ButtonOption
import app.orders.events.ErrorClickAdapter

/**
 * Click action that sends a GarmeLix option carrying text to onAction.
 */
class OpenActionA(
    val onAction: ErrorClickAdapter,
    val text: String
) : Function0<Unit> {
    override fun invoke() {
        onAction.invoke(ButtonOption.GarmeLix(text))
    }
}
