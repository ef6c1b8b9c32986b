/*
 * Bundles a modifier, dash lengths, phase and color into a function object that, when invoked with
 * a Composer, passes them on to ReceiptUi.colorBox.
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

private class DashedLineContent(
    private val modifier: Modifier,
    private val dashOn: Dp,
    private val dashOff: Dp,
    private val phase: Dp,
    private val color: Color
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        ReceiptUi.colorBox(modifier, dashOn, dashOff, phase, color, composer, updateChangedFlags(1))
    }
}
