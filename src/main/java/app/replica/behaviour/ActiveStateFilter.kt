/*
 * Accepts a response only when its fetch state is anything but None, it is not cancelled, and its
 * activity state is None.
 */
package app.replica.behaviour

import activity.ActivityState
import me.brabebex.replica.paged.PagedLoadingStatus
import replica.ProductsStoreResponse

internal object ActiveStateFilter : (ProductsStoreResponse) -> Boolean {
  override fun invoke(response: ProductsStoreResponse): Boolean = response.fetchState != PagedLoadingStatus.None && response.isCancelled == false && when (response.activity.activityState) {
    ActivityState.None -> true
    else -> false
  }
}
