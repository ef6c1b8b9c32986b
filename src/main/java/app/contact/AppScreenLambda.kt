/*
 * Captures an input control, an enabled flag and two callbacks so that one composable call can be
 * stored and replayed later through invoke.
 */
package app.contact

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.mobileup.kmm_form_validation.control.InputControl

/**
 * Re-invokes [ItemFilter.filter] with the captured arguments.
 */
class AppScreenLambda(
    val control: InputControl,
    val enabled: Boolean,
    val onValueChange: (Any?) -> Unit,
    val onDismiss: () -> Unit,
    val modifier: Modifier,
    val changed: Int
) {

    @Composable
    operator fun invoke() {
        ItemFilter.filter(control, enabled, onValueChange, onDismiss)
    }
}
