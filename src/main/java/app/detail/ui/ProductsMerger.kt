package app.detail.ui

import catalog2.OfferId

// Takes the first state when present, otherwise the second one.
object ProductsMerger : (OfferId?, OfferId?) -> OfferId? {
  /**
   * The result is null only when both are null. A non-null first state hides the second.
   */
  override fun invoke(p1: OfferId?, p2: OfferId?): OfferId? {
    return p1 ?: p2
  }
}
