/*
 * Translates requests from the News child into home outputs sent through onOutput. Toolbar
 * categories are checked against two reserved code strings before they are treated as catalog
 * categories. GarmeLixRequested goes to the receiver's showWebInfo instead of onOutput.
 */
package com.valnodor.mobileapp.features.home.presentation

import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import catalog2.CategoryCode

internal class NewsOutputHandler(private val receiver: RealHomeComponent) : (NewsComponent.NewsRequest) -> Unit {

  override fun invoke(action: NewsComponent.NewsRequest): Unit = receiver.run {
    when {
      // The catalog opens with search (CatalogRequested's default).
      action == NewsComponent.NewsRequest.CatalogSearchRequested ->
        onOutput(HomeComponent.Output.CatalogRequested())
      action is NewsComponent.NewsRequest.ToolbarCategoryRequested -> {
        val categoryCode = action.categoryCode.value
        // The reserved codes map to dedicated outputs: "DISCOUNTS_CATEGORY_CODE" becomes
        // DiscountsRequested. Any other code, for example "X", becomes
        // CategoryRequested(CategoryCode("X")).
        val category = when {
            categoryCode == "BRANDS_CATEGORY_CODE" -> HomeComponent.Output.BrandsListRequested
            categoryCode == "DISCOUNTS_CATEGORY_CODE" -> 
              HomeComponent.Output.DiscountsRequested
            else -> {
              val code = CategoryCode(categoryCode)
              HomeComponent.Output.CategoryRequested(code)
            }
          }
        onOutput(category)
      }
      action is NewsComponent.NewsRequest.ProductDetailsRequested ->
        onOutput(
          HomeComponent.Output.ProductDetailsRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          ))
      // This copies the same five fields as ProductDetailsRequested, one to one.
      action is NewsComponent.NewsRequest.TelviDexRequested ->
        onOutput(
          HomeComponent.Output.TelviDexRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          ))
      // Calls showWebInfo with null, so no web info is passed from this request.
      action == NewsComponent.NewsRequest.GarmeLixRequested -> showWebInfo(null)
    }
  }
  
}
