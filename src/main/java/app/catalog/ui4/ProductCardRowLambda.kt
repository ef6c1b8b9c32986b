/*
 * Wraps one ProductCardRow call as a plain (Composer, Int) function that replays the stored
 * rating, modifier, quantity and delegate.
 */
package app.catalog.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import confirmlogin.ReceiverDelegate

// Restarts ProductCardRow with the captured arguments when its scope recomposes.
class ProductCardRowLambda(
    val rating: Float,
    val modifier: Modifier,
    val selectedQuantity: Float,
    val visibleState: ReceiverDelegate,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming changedFlags are not used; the stored flags get their lowest bit forced on, and
     * defaults is forwarded unchanged.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ProductCardRow(
            rating,
            modifier,
            selectedQuantity,
            visibleState,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
