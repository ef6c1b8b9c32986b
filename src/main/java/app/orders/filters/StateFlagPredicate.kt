/*
 * True only when data is present and its isActive is true; missing data gives false.
 */
package app.orders.filters

import app.ui.utils.LoadableState
import catalog2.OrdersCount

object StateFlagPredicate : (LoadableState<OrdersCount>) -> Boolean {
    override fun invoke(it: LoadableState<OrdersCount>) = it.data?.isActive == true
}
