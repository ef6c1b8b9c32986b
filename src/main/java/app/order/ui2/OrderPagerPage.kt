/*
 * Renders one page of the orders pager. Page 0 shows the first-tab orders through
 * PagedContentWidget with a TabAction, and every other page index shows the second-tab orders with
 * a PageAction, each wrapping its list body in a keyed composable lambda.
 */
package app.order.ui2

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import app.banner2.PagedContentWidget
import app.events.TabAction
import app.navigation.PageAction
import app.orders.OrderContent

class OrderPagerPage(
    private val orders: OrderContent,
    private val component: MainComponent2
) : (PagerScope, Int, Composer, Int) -> Unit {
  override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
    val component = component
    val orders = orders
    // Only index 0 selects the first branch, so index 1 and any higher index render the second-tab
    // list.
    if (page == 0) {
      composer.startReplaceGroup(-970969885)
      PagedContentWidget(orders.firstTabOrders, null, TabAction(3, component), false, null, Z.c_2.c(-1968319740, composer, FirstTabOrdersContent(orders, component)), composer, 196616, 26)
      composer.endReplaceGroup()
    } else {
      composer.startReplaceGroup(-970189863)
      PagedContentWidget(orders.secondTabOrders, null, PageAction(1, component), false, null, Z.c_2.c(2076628001, composer, OrderTabContent(orders, component)), composer, 196616, 26)
      composer.endReplaceGroup()
    }
  }
}
