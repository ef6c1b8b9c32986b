package banner

import buttons.ButtonOption
import app.orders.events.ErrorClickAdapter

/**
 * Click action that sends a Discounts option carrying text to onAction.
 */
class OpenActionB(
    val onAction: ErrorClickAdapter,
    val text: String
) : Function0<Unit> {
    override fun invoke() {
        onAction.invoke(ButtonOption.Discounts(text))
    }
}
