/*
 * Calls OrderStatusTimeline with the stored enabled flag, order status and modifier. The flags it
 * passes are updateChangedFlags(65), a fixed value with its low bit set (65 = 64 + 1).
 */
package app.bonus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.orders.OrderStatus

class BonusToggleWrapperA(
    val enabled: Boolean,
    val state: OrderStatus,
    val modifier: Modifier,
    changed: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        OrderStatusTimeline(
            enabled = enabled,
            status = state,
            modifier = modifier,
            composer = p1,
            changed = updateChangedFlags(65)
        )
    }
}
