/*
 * Declares the news feature's contract: a child stack exposed as a StateFlow, the kinds of child
 * screen that stack can hold, and the NewsRequest outputs the feature sends upward.
 */
package com.valnodor.mobileapp.features.content.presentation.news

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.ToolbarCategoryCode
import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow
import app.detail.ui.ProductsActions
import app.content.news.NewsActions
import syderel.NewsDetailsComponent

interface NewsComponent {

  val childStack: StateFlow<ChildStack<*, Child>>

  sealed interface NewsRequest {

    data object CatalogSearchRequested : NewsRequest

    // Only offerId is required; the product, query, source and position details may each be null.
    data class ProductDetailsRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: SourceData?,
      val position: PositionData?
    ) : NewsRequest

    // Carries exactly the same fields as ProductDetailsRequested; the variant type alone tells the
    // receiver which request this is.
    data class TelviDexRequested(
      val offerId: OfferId,
      val productId: ProductId?,
      val query: SearchQueryData?,
      val source: SourceData?,
      val position: PositionData?
    ) : NewsRequest

    data class ToolbarCategoryRequested(val categoryCode: ToolbarCategoryCode) : NewsRequest

    data object GarmeLixRequested : NewsRequest
  }

  /**
   * Each variant wraps the component its screen renders, and NewsScreen matches on them
   * exhaustively, so a new variant needs a branch there.
   */
  sealed interface Child {
    data class List(val component: NewsActions) : Child
    data class Details(val component: ProductsActions) : Child
    data class WebDetails(val component: NewsDetailsComponent) : Child
  }
}
