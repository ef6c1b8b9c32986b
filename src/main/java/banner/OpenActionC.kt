package banner

import buttons.ButtonOption
import app.orders.events.ErrorClickAdapter

/**
 * Click action that sends an Ecsclusive option carrying text to onAction.
 */
class OpenActionC(
    val onAction: ErrorClickAdapter,
    val text: String
) : Function0<Unit> {
    override fun invoke() {
        onAction.invoke(ButtonOption.Ecsclusive(text))
    }
}
