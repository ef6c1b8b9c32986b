package com.valnodor.mobileapp.features.home.presentation

import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import catalog2.CategoryCode

/**
 * Maps news-screen outputs to home actions. Product requests are copied field by field, so the two
 * Output types must stay aligned.
 */
private class NewsOutputHandler(private val receiver: RealHomeComponent) : (NewsComponent.Output) -> Unit {

  override fun invoke(action: NewsComponent.Output): Unit = receiver.run {
    when {
      // Null means no category is preselected in the catalog.
      action == NewsComponent.Output.CatalogSearchRequested ->
        onOutput(HomeComponent.Output.CatalogRequested(null))
      action is NewsComponent.Output.ToolbarCategoryRequested -> {
        val categoryCode = action.categoryCode
        val category = when {
            // Toolbar codes are compared as literal strings. The two marker values become
            // dedicated actions, and any other string is wrapped as a CategoryCode.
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
      action is NewsComponent.Output.ProductDetailsRequested ->
        onOutput(
          HomeComponent.Output.ProductDetailsRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          ))
      action is NewsComponent.Output.TelviDexRequested ->
        onOutput(
          HomeComponent.Output.TelviDexRequested(
            offerId = action.offerId,
            productId = action.productId,
            query = action.query,
            source = action.source,
            position = action.position
          ))
      action == NewsComponent.Output.GarmeLixRequested -> showWebInfo(null)
    }
  }
  
}
