/*
 * Restart lambda for CartBottomSheets.MessageRow. It stores every argument of one call and replays
 * them when Compose asks to recompose that scope.
 */
package app.cart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class MessageRowRestartLambda(
    private val modifier: Modifier,
    private val offer: Long,
    private val style: Long,
    private val message: String,
    private val messageColor: Long,
    private val textStyle: TextStyle,
    private val verticalAlignment: Alignment.Vertical,
    private val contentPadding: PaddingValues,
    private val changed: Int,
    private val defaults: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // Sets the lowest bit of the changed mask stored at capture time. The flags passed to
        // invoke are not used. The defaults bitmask is forwarded unchanged, so parameters left at
        // their defaults stay defaulted on replay.
        val changed = updateChangedFlags(this.changed or 1)
        CartBottomSheets.MessageRow(
            modifier,
            offer,
            style,
            message,
            messageColor,
            textStyle,
            verticalAlignment,
            contentPadding,
            composer,
            changed,
            defaults
        )
    }
}
