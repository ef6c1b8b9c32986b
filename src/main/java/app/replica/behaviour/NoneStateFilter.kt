/*
 * Accepts a response only when it holds non-null data and both its fetch state and its activity
 * state are None.
 */
package app.replica.behaviour

import activity.ActivityState
import me.brabebex.replica.paged.PagedLoadingStatus
import replica.ProductsStoreResponse

internal object NoneStateFilter : (ProductsStoreResponse) -> Boolean {
  override fun invoke(response: ProductsStoreResponse): Boolean = response.data != null && when (response.fetchState) {
    PagedLoadingStatus.None -> true
    else -> false
  } && when (response.activity.activityState) {
    ActivityState.None -> true
    else -> false
  }
}
