package app.detail.ui

import catalog2.OfferId as ProductsHandlerState

// Takes the first state when present, otherwise the second one.
object ProductsMerger : (ProductsHandlerState?, ProductsHandlerState?) -> ProductsHandlerState? {
  /**
   * The result is null only when both are null. A non-null first state hides the second.
   */
  override fun invoke(p1: ProductsHandlerState?, p2: ProductsHandlerState?): ProductsHandlerState? {
    return p1 ?: p2
  }
}
