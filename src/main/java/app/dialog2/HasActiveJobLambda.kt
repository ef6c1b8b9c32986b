/*
 * True when the loaded page holds any order with an active status; null data or null orders give
 * false.
 */
package app.dialog2

import app.ui.utils.PagedState
import app.orders.OnlineOrderContent

internal object HasActiveJobLambda : (PagedState<OnlineOrderContent>) -> Boolean {
    override fun invoke(state: PagedState<OnlineOrderContent>): Boolean {
        return state.data?.orders?.firstOrNull { o -> o.status.isActive } != null
    }
}
