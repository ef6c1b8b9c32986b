/*
 * Turns events from the category-with-lines screen into actions on the owning
 * RealNorneZaComponent. Product-detail and TelviDex requests are rebuilt as ProductDetailsRequest
 * values and sent through its onOutput callback. Bottom-sheet and line requests drive that
 * component's own navigation instead.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.catalog.home.CategoryScreen
import app.ui.utils.replaceAllConfiguration

internal class NorneZaCategoryWithLinesInfoOutputHandler(val receiver: RealNorneZaComponent) : Function1<CategoryScreen.CategoryEvent,
    Unit> {
  override fun invoke(p1: CategoryScreen.CategoryEvent) {
    val receiver = this.receiver
    // Read once per event; both forwarding branches call this captured callback.
    val output = receiver.onOutput
    when {
      p1 is CategoryScreen.CategoryEvent.ProductDetailsRequested ->
          output(NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is CategoryScreen.CategoryEvent.TelviDexRequested ->
          output(NorneZaComponent.ProductDetailsRequest.TelviDexRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is CategoryScreen.CategoryEvent.BottomSheetRequested ->
          receiver.navigateToCategory(p1.currentCategoryCode)
      // The line products child is keyed by both the category code and the line taken from the
      // event.
      p1 is CategoryScreen.CategoryEvent.LineRequested->
          receiver.navigation.replaceAllConfiguration(RealNorneZaComponent.ChildConfig.LineProducts(p1.categoryCode,p1.line))
    }
  }
}
