package app.replica.behaviour

import activity.ActivityState
import replica.FetchState
import replica.ProductsStoreResponse

/**
 * Passes only when a fetch state is set, the response is not cancelled, and activity is None.
 */
internal object ActiveStateFilter : (ProductsStoreResponse) -> Boolean {
  override fun invoke(response: ProductsStoreResponse): Boolean = response.fetchState != FetchState.None && response.isCancelled == false && when (response.activity.activityState) {
    ActivityState.None -> true
    else -> false
  }
}
