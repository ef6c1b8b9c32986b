package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.norneza.category.NorneZaCategoryWithSubCategoryInfoComponent
import app.ui.utils.replaceAllConfiguration

/**
 * Routes sub-category screen output. Product requests go to the parent with the same five fields.
 */
class NorneZaCategoryWithSubCategoryInfoOutputHandler(val receiver: RealNorneZaComponent) :
    Function1<NorneZaCategoryWithSubCategoryInfoComponent.Output, Unit> {
  override fun invoke(p1: NorneZaCategoryWithSubCategoryInfoComponent.Output) {
    val receiver = this.receiver
    val output = receiver.output
    when {
      p1 is NorneZaCategoryWithSubCategoryInfoComponent.Output.ProductDetailsRequested ->
          output(NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(p1.offerId, p1.product, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryWithSubCategoryInfoComponent.Output.TelviDexRequested ->
          output(NorneZaComponent.ProductDetailsRequest.TelviDexRequested(p1.offerId, p1.product, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryWithSubCategoryInfoComponent.Output.BottomSheetRequested ->
          receiver.navigateToCategory(p1.currentCategoryCode)
      p1 is NorneZaCategoryWithSubCategoryInfoComponent.Output.SubCategoryRequested -> {
        // A category with sub-categories opens another sub-category screen; otherwise its product
        // list opens.
        val config = if(p1.hasSubCategories) {
          RealNorneZaComponent.ChildConfig.CategoryWithSubCategoryInfo(p1.categoryCode)
        } else {
          RealNorneZaComponent.ChildConfig.CategoryProducts(p1.categoryCode)
        }
        replaceAllConfiguration(receiver.router,config)
      }
    }
  }
}
