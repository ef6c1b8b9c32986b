/*
 * Re-runs one of two composables with arguments saved from an earlier call. Kind 0 calls
 * PullRefreshContent with a NewsActions receiver and the saved modifier. Any other kind calls
 * Screen with a CourierDeliveryAddressComponent and does not use the modifier. Both paths OR bit 1
 * into the saved flags before passing them through updateChangedFlags.
 */
package app.content.news

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.courier.address.CourierDeliveryAddressComponent
import app.courier.address.Screen
import recompose.updateChangedFlags

internal class ComposableWrapper(
    private val receiver: Any,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val kind: Int
): Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        num: Int,
    ) {
        // The cast on receiver must match kind, or it throws ClassCastException; the num argument
        // is never read.
        when (kind) {
            0 -> {
                PullRefreshContent(
                    receiver as NewsActions, modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
            else -> {
                Screen(
                    receiver as CourierDeliveryAddressComponent,
                    composer,
                    updateChangedFlags(changedFlags or 1)
                )
            }
        }
    }
}
