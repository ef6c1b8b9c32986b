/*
 * Draws the orders screen root. It collects the component's state flow and caches the Tab entries
 * in the composition. It creates pager state from the tab count and hands everything to
 * PullRefreshLceWidget, whose content lambda is OrdersScreenContent.
 */
package app.order.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import authrequired.ComponentReference
import app.banner2.PullRefreshLceWidget
import app.catalog.ClickActionLambda
import kotlin.enums.EnumEntries

class OrderTabsComposable(private val component: MainComponent2) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // Recomposition is skipped only when the change bits report unchanged input and the composer
    // is in skipping mode.
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val component = component
      val state = androidx.compose.runtime.e1_2.b(component.state, composer)
      composer.startReplaceGroup(-1542688537)
      var remembered = composer.rememberedValue()
      // The entries list is stored in this slot on first composition and read back afterwards.
      if (remembered === Composer.Empty) {
        remembered = MainComponent2.Tab.entries
        composer.updateRememberedValue(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val tabs = remembered as EnumEntries<MainComponent2.Tab>
      composer.endReplaceGroup()
      // The initial page is 0, and TabCountProvider supplies the page count lazily.
      val pagerState = C.g0_2.b(0, TabCountProvider(tabs), composer, 0, 3)
      val modifier = Modifier.fillMaxSize()
      val value = state.value
      val onRetry = ComponentReference(4, component)
      PullRefreshLceWidget(value, ClickActionLambda(3, component), onRetry, modifier, false, null,
          Z.c_2.c(1113575538, composer, OrdersScreenContent(pagerState, tabs, component)), composer, 1572872, 48)
    }
  }
}
