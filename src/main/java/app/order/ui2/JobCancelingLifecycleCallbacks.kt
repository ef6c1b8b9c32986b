package app.order.ui2

import com.arkivanov.essenty.lifecycle.Lifecycle

internal class JobCancelingLifecycleCallbacks(private val component: RealMainMyOrdersComponent) : Lifecycle.Callbacks {
  override fun onPause() {
  }

  override fun onResume() {
  }

  override fun onCreate() {
  }

  /**
   * Every repay countdown (jobCache) is cancelled, skipping null entries. The map is then emptied, so no finished
   * job stays keyed by order id.
   */
  override fun onDestroy() {
    val component = component
    for (job in component.jobCache.values) {
      job?.cancel(null)
    }
    component.jobCache.clear()
  }

  override fun onStart() {
  }

  override fun onStop() {
  }
}
