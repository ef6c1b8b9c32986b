/*
 * Tap handler that clears focus non-forcibly, ignoring where the tap landed.
 */
package app.cart

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class MenuDismissAction(private val focusHandle: FocusManager) : (Offset) -> Unit {
    override fun invoke(tapOffset: Offset) {
        focusHandle.clearFocus(force = false)
    }
}
