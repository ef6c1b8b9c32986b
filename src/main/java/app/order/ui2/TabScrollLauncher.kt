/*
 * Launches, in the given scope, a coroutine that animates the pager to the tab's ordinal over 200
 * ms. The animation runs only when the pager is not already on that page.
 */
package app.order.ui2

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabScrollLauncher(
    private val scope: CoroutineScope,
    private val tab: MainComponent2.Tab,
    private val pagerState: PagerState
) : () -> Unit {
  override fun invoke() {
    val job = ScrollToTab(tab, pagerState)
    scope.launch(block = job)
  }

  class ScrollToTab(
      private val tab: MainComponent2.Tab,
      private val pagerState: PagerState
  ) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
      val tab = tab
      val pagerState = pagerState
      // The ordinal is used as the page index, so the tab enum order must match the pager page
      // order.
      if (tab.ordinal != pagerState.currentPage) {
        pagerState.animateScrollToPage(tab.ordinal, animationSpec = tween(200))
      }
    }
  }
}
