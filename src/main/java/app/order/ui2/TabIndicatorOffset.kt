/*
 * Computes the tab indicator's pixel x offset from the pager position and a per-tab step held in a
 * float state. For example, a step of 120 on page 1 with fraction -0.25 gives -30 + 120 = 90.
 */
package app.order.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class TabIndicatorOffset(
    private val pagerState: PagerState,
    private val density: MutableFloatState
) : (Density) -> IntOffset {
  override fun invoke(receiver: Density): IntOffset {
    val pagerState = pagerState
    val page0 = pagerState.currentPage
    val density = density
    // Only page 1 gets the step as a base. Page 0 and any other page start from 0.
    val base = if (page0 == 1) density.floatValue else 0.0f
    val num1 = density.floatValue
    return IntOffset((pagerState.currentPageOffsetFraction * num1 + base).toInt(), 0)
  }
}
