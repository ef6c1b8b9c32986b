package app.replica.behaviour

import activity.ActivityState
import replica.FetchState
import replica.ProductsStoreResponse

/**
 * Passes only when data is present while both fetch state and activity are None.
 */
internal object NoneStateFilter : (ProductsStoreResponse) -> Boolean {
  override fun invoke(response: ProductsStoreResponse): Boolean = response.data != null && when (response.fetchState) {
    FetchState.None -> true
    else -> false
  } && when (response.activity.activityState) {
    ActivityState.None -> true
    else -> false
  }
}
