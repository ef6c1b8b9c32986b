package app.orders

import app.ui.utils.PagedState

/**
 * Each list pages independently; orders in either one make hasOrders true.
 */
public data class OrderContent(
  val onlineOrders: PagedState<OnlineOrderContent>,
  val offlineOrders: PagedState<OfflineOrderContent>
) {
  // Orders that have not been loaded yet do not count.
  public fun hasOrders(): Boolean =
    onlineOrders.data?.let { it.totalCount != 0 } == true ||
      offlineOrders.data?.let { it.totalCount != 0 } == true
}
