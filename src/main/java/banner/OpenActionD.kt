package banner

import buttons.ButtonOption
import app.orders.events.ErrorClickAdapter

/**
 * Click action that sends an ExtraordinaryCollection option carrying text to onAction.
 */
class OpenActionD(
    val onAction: ErrorClickAdapter,
    val text: String
) : Function0<Unit> {
    override fun invoke() {
        onAction.invoke(
            ButtonOption.ExtraordinaryCollection(
                text
            )
        )
    }
}
