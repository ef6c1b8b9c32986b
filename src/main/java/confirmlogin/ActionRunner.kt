/*
 * Runs one of three stored actions as a no-argument callback, chosen by the kind code, and casts
 * the target and argument to the types that action needs.
 */
package confirmlogin

import androidx.compose.ui.focus.FocusManager
import offer.PersonalOffer

class ActionRunner(
    private val target: Any,
    private val kind: Int,
    private val argument: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                (target as ConfirmLoginViewModel).showDialog()
                (argument as FocusManager).clearFocus(false)
            }
            1 -> {
                val offer = argument as Pair<*, *>
                val cb = target as (Any?) -> Unit
                // Only the first element of the pair is passed on; the second is ignored.
                cb.invoke(offer.first)
            }
            else -> {
                val onClick = target as (PersonalOffer) -> Unit
                onClick.invoke(argument as PersonalOffer)
            }
        }
    }
}
