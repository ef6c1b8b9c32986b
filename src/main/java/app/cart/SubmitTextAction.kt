/*
 * Submits the input's current text through ShopActions, doing nothing when the text is empty.
 */
package app.cart

import cart.main.ShopActions
import catalog2.TextInput

class SubmitTextAction(
    private val input: TextInput,
    private val onSubmit: ShopActions
) : Function0<Unit> {
    override fun invoke() {
        if (input.text.length > 0) {
            onSubmit.submitText(input.text)
        }
    }
}
