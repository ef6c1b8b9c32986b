/*
 * Maps actions from the subcategory-info category component onto the owning RealNorneZaComponent.
 * Product-detail and TelviDex actions are re-wrapped and emitted through onOutput. A bottom-sheet
 * action opens category selection at the current code. A subcategory action picks the next child
 * configuration and hands it to the receiver's navigation.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.norneza.category.NorneZaCategoryComponent
import app.ui.utils.replaceAllConfiguration

internal class NorneZaCategoryWithSubCategoryInfoOutputHandler(val receiver: RealNorneZaComponent) :
    Function1<NorneZaCategoryComponent.ComponentAction, Unit> {
  override fun invoke(p1: NorneZaCategoryComponent.ComponentAction) {
    val receiver = this.receiver
    val output = receiver.onOutput
    when {
      p1 is NorneZaCategoryComponent.ComponentAction.ProductDetailsRequested ->
          output(NorneZaComponent.ProductDetailsRequest.ProductDetailsRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryComponent.ComponentAction.TelviDexRequested ->
          output(NorneZaComponent.ProductDetailsRequest.TelviDexRequested(p1.offerId, p1.productId, p1.query, p1.source, p1.position))
      p1 is NorneZaCategoryComponent.ComponentAction.BottomSheetRequested ->
          receiver.navigateToCategory(p1.currentCategoryCode)
      p1 is NorneZaCategoryComponent.ComponentAction.SubCategoryRequested -> {
        // hasSubCategories sets the depth: true opens another subcategory-info child for the new
        // code, so the tree can be walked level by level, and false ends at that category's
        // product list.
        val config = if(p1.hasSubCategories) {
          RealNorneZaComponent.ChildConfig.CategoryWithSubCategoryInfo(p1.categoryCode)
        } else {
          RealNorneZaComponent.ChildConfig.CategoryProducts(p1.categoryCode)
        }
        receiver.navigation.replaceAllConfiguration(config)
      }
    }
  }
}
