/*
 * Lays out the orders screen as a column with an animated tab row above the pager. A remembered
 * Boolean state decides whether the tab row is shown and is passed as the pager's final argument.
 * It is seeded from showTabs on first composition, and the same state object goes to
 * OrdersVisibilityEffect along with the orders.
 */
package app.order.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.orders.OrderContent
import kotlin.enums.EnumEntries

class OrdersScreenContent(
    private val pagerState: PagerState,
    private val tabs: EnumEntries<MainComponent2.Tab>,
    private val component: MainComponent2
) : (OrderContent, Boolean, Composer, Int) -> Unit {
  override fun invoke(orders: OrderContent, p1: Boolean, composer: Composer, changed: Int) {
    // The orders parameter's bits become 4 when it changed and 2 when it did not, unless the
    // caller already set them.
    val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(orders)) 4 else 2) else changed
    if ((dirty and 0x28b) == 130 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      composer.startReplaceGroup(-337664892)
      var remembered = composer.rememberedValue()
      if (remembered === Composer.Empty) {
        // showTabs is read only when the slot is empty, so later orders values do not reset it
        // here.
        remembered = mutableStateOf(orders.showTabs())
        composer.updateRememberedValue(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val tabsVisible = remembered as MutableState<Boolean>
      composer.endReplaceGroup()
      androidx.compose.runtime.K_2.d(composer, orders, OrdersVisibilityEffect(orders, tabsVisible, null))

      // Column holding the animated tab row above the pager
      val horizontalAlignment = d0.c_2.a_2.n
      val modifier = Modifier
      val measurePolicy = y.n_2.a(Arrangement.Top, horizontalAlignment, composer, 48)
      val keyHash = composer.compoundKeyHash
      val localMap = composer.currentCompositionLocalMap
      val materialized = composer.materializeModifier(modifier)
      val factory = C0.g_2.a_2.b_5
      // Composing without an applier throws instead of emitting a layout node.
      if (composer.applier == null) {
        m9.b_2.d()
        throw NullPointerException()
      }
      composer.startReusableNode()
      // A new node is created while inserting, and otherwise the existing node at this position is
      // reused.
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      androidx.compose.runtime.q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
      androidx.compose.runtime.q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
      val setKeyHash = C0.g_2.a_2.j
      // The key hash is written only on insertion or when the stored value differs.
      if (composer.inserting || composer.rememberedValue() != keyHash) {
        unnamed.c_2.b(keyHash, composer, keyHash, setKeyHash)
      }
      androidx.compose.runtime.q1_2.a(composer, materialized, C0.g_2.a_2.d_4)

      val visible = tabsVisible.value
      val verticalAlignment = d0.c_2.a_2.j
      val pagerState = pagerState
      // The tab row's visibility follows tabsVisible, and AnimatedOrderTabs supplies its content.
      q.x_2.d(visible, null, androidx.compose.animation.e_2.d(null, verticalAlignment, 13),
          androidx.compose.animation.e_2.i(null, verticalAlignment, 13), null,
          Z.c_2.c(-1022991388, composer, AnimatedOrderTabs(pagerState, tabs, orders)), composer, 1600518, 18)
      val scrollEnabled = tabsVisible.value
      // tabsVisible is passed as the final (scrollEnabled) argument, so hiding the tabs and that
      // flag always change together.
      C.B_2.a(0.0f, 0, 16126, null, null, pagerState, Z.c_2.c(879674331, composer, OrderPagerPage(orders, component)), composer, null, null, null, null,
          null, null, scrollEnabled)
      // This closes the node opened by startReusableNode, so the two calls must stay paired.
      composer.endNode()
    }
  }
}
