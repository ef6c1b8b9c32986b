package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.catalog.home.NorneZaCategoryWithLinesInfoComponent
import app.ui.utils.replaceAllConfiguration

/**
 * Routes output from the category-with-lines screen. Product requests go to the parent, and other
 * outputs navigate inside this component.
 */
class NorneZaCategoryWithLinesInfoOutputHandler(val receiver: RealNorneZaComponent) : Function1<NorneZaCategoryWithLinesInfoComponent.Output,
    Unit> {
  override fun invoke(p1: NorneZaCategoryWithLinesInfoComponent.Output) {
    val receiver = this.receiver
    val output = receiver.output
    when {
      p1 is NorneZaCategoryWithLinesInfoComponent.Output.ProductDetailsRequest ->
          output(NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryWithLinesInfoComponent.Output.TelviDexRequest ->
          output(NorneZaComponent.ProductDetailsRequest.TelviDexRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryWithLinesInfoComponent.Output.BottomSheetRequest ->
          receiver.navigateToCategory(p1.categoryCode)
      // Uses replaceAllConfiguration with a LineProducts config instead of adding a screen.
      p1 is NorneZaCategoryWithLinesInfoComponent.Output.LineRequest->
          replaceAllConfiguration(receiver.router,RealNorneZaComponent.ChildConfig.LineProducts(p1.categoryCode,p1.line))
    }
  }
}
