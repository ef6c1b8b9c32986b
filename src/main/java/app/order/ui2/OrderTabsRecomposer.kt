/*
 * Re-runs OrderListScreens.OrderTabs with the captured pager state, tabs and content when that
 * call's scope recomposes.
 */
package app.order.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.orders.OrderContent

class OrderTabsRecomposer(
    private val pagerState: PagerState,
    private val tabs: List<MainComponent2.Tab>,
    private val state: OrderContent,
    private val flags: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The incoming changed argument is ignored, and the stored flags with bit 1 set are used
    // instead.
    val updatedFlags = updateChangedFlags(flags or 1)
    OrderListScreens.OrderTabs(pagerState, tabs, state, composer, updatedFlags)
  }
}
