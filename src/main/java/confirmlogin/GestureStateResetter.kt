/*
 * Clears focus without forcing it whenever a tap is reported; the tap offset is not used.
 */
package confirmlogin

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class GestureStateResetter(
    private val stateHolder: FocusManager,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        stateHolder.clearFocus(false)
    }
}
