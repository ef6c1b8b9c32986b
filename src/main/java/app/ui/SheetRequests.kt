package app.ui

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.State

/**
 * showDialog's confirmValueChange: the sheet may hide only while [visibleState] (the control's
 * isVisible, whether the user may dismiss the dialog) holds true. [kind] is 0 for the sheet.
 */
class SheetValueChange(
    val control: DialogControl<*, *>,
    val kind: Int,
    val visibleState: State<*>,
) : (SheetValue) -> Boolean {
    override fun invoke(value: SheetValue): Boolean = value != SheetValue.Hidden || visibleState.value == true
}

/** showDialog's onDismissRequest: dismisses [control] while the user may dismiss it. */
class SheetDismissRequest(
    val control: DialogControl<*, *>,
    val kind: Int,
    val visibleState: State<*>,
) : () -> Unit {
    override fun invoke() {
        if (visibleState.value == true) control.dismiss()
    }
}
